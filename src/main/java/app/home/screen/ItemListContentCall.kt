/*
 * Passes the gallery images, click handler and modifier straight to CommunityFeed, under the
 * parameter name images.
 */
package app.home.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.generation.model.GalleryImage

@Composable
private fun ItemListContentCall(
  onItemClick: (Int) -> Unit,
  items: Array<GalleryImage>,
  modifier: Modifier
) {
  CommunityFeed(
    onItemClick = onItemClick,
    images = items,
    modifier = modifier
  )
}
