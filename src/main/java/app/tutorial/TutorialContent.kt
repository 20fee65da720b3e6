/*
 * Shows the sketch for a completed tutorial's prompt, cropped into a full-width, fixed-height box
 * with rounded corners. SketchResources.getSketchDrawable picks the drawable from the prompt.
 */
package app.tutorial

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel

@Composable
internal fun AnimatedVisibilityScope.TutorialContent(state: TutorialState) {
    Box(
        modifier = Modifier.fillMaxWidth(1.0f).height(517.dp).clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopEnd
    ) {
        // The state must be TutorialState.Completed, or the cast throws. matchParentSize sizes the
        // image to the box without resizing the box, and Crop cuts away any overflow.
        Image(
            painter = painterResource(TutorialSketch2ImgViewModel.SketchResources.getSketchDrawable((state as TutorialState.Completed).prompt)),
            contentDescription = null,
            modifier = Modifier.matchParentSize().align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
    }
}
