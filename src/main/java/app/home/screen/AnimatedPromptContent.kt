/*
 * Shows the community feed from the state's gallery images, dropping null entries and passing the
 * rest as an array.
 */
package app.home.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

@Composable
internal fun AnimatedVisibilityScope.AnimatedPromptContent(onClick: (Int) -> Unit, state: ArtworkState) {
    CommunityFeed(onClick, state.galleryImages.filterNotNull().toTypedArray())
}
