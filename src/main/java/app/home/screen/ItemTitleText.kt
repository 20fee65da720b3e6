/*
 * Composable that shows a gallery image's prompt as white text.
 */
package app.home.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.generation.model.GalleryImage

internal class ItemTitleText(
    private val item: GalleryImage,
) {
    @Composable
    fun Content(composer: androidx.compose.runtime.Composer?, changed: Int) {
        Text(
            text = item.prompt,
            color = Color.White,
            modifier =
                Modifier
                    .padding(horizontal = 15.dp)
                    .padding(bottom = 16.dp),
        )
    }
}
