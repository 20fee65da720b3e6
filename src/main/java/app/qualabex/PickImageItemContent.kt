/*
 * Draws one sample image, chosen by index from the view model's shared list, centered in a 156dp
 * box with rounded corners.
 */
package app.qualabex

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel

@Composable
fun PickImageItemContent(
    items: LazyItemScope,
    index: Int,
) {
    // Each entry is used as a drawable resource id, so index must be a valid position in
    // sampleImages.
    val drawable = QualabexPickImagesViewModel.sampleImages[index]
    Box(
        modifier = Modifier
            .size(156.dp)
            .clip(RoundedCornerShape(12.dp)),
    ) {
        // With no content description, accessibility services treat the image as decorative.
        Image(
            painter = painterResource(drawable),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}
