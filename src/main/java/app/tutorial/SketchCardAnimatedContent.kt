/*
 * Draws the result card of a completed tutorial. A 517dp rounded box shows either the user's
 * sketch or a generated image chosen by keywords in the prompt. A small "See Sketch" badge sits in
 * the top-right corner. Pressing and holding anywhere on the card reports true through
 * onCheckedChange, and releasing reports false. The caller can use this to flip seeingSketch and
 * swap the picture.
 */
package app.tutorial

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.tutorial.sketch2img.TutorialSketch2ImgViewModel
import theme.ColorPalette
import app.ui.theme.AppTheme.localTypography as LocalAppTypography

/**
 * state must be Completed when Content is composed, or the cast inside throws.
 */
class SketchCardAnimatedContent(
    private val onCheckedChange: (Boolean) -> Unit,
    changed: Int,
    private val state: TutorialState,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(517.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .pointerInput(Unit) {
                        // tryAwaitRelease returns when the press is released or cancelled, so
                        // false is reported in both cases and the press never stays stuck on true.
                        detectTapGestures(
                            onPress = {
                                onCheckedChange(true)
                                tryAwaitRelease()
                                onCheckedChange(false)
                            },
                        )
                    },
            contentAlignment = Alignment.TopEnd,
        ) {
            val completed = state as TutorialState.Completed
            val painter =
                if (completed.seeingSketch) {
                    // The sketch drawable is looked up from the prompt.
                    painterResource(TutorialSketch2ImgViewModel.SketchResources.getSketchDrawable(completed.prompt))
                } else {
                    painterResource(
                        when {
                            // Matching ignores case, and jungle is checked before ocean, so a
                            // prompt naming both shows a jungle image. A null prompt makes
                            // contains return null, which is not true, so it falls to the default.
                            // "Lion in the OCEAN" gives underwater_lion, "astronaut in the ocean"
                            // gives underwater_astronaut, and a prompt with neither place gives
                            // jungle_lion.
                            completed.prompt?.contains("jungle", ignoreCase = true) == true -> {
                                if (completed.prompt?.contains("lion", ignoreCase = true) == true) {
                                    R.drawable.tutorial_sketch2img_jungle_lion
                                } else {
                                    R.drawable.tutorial_sketch2img_jungle_astronaut
                                }
                            }

                            completed.prompt?.contains("ocean", ignoreCase = true) == true -> {
                                if (completed.prompt?.contains("lion", ignoreCase = true) == true) {
                                    R.drawable.tutorial_sketch2img_underwater_lion
                                } else {
                                    R.drawable.tutorial_sketch2img_underwater_astronaut
                                }
                            }

                            else -> R.drawable.tutorial_sketch2img_jungle_lion
                        },
                    )
                }
            // matchParentSize fills the box without affecting its size. Crop scales the image to
            // cover the 517dp area and trims the overflow, and the box's clip rounds its corners.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.matchParentSize().align(Alignment.Center),
                contentScale = ContentScale.Crop,
            )
            // The badge is inset 12dp from the card's top-right corner and has its own rounded,
            // semi-transparent background, so the white icon and label stay readable over any
            // image.
            Box(
                modifier =
                    Modifier
                        .padding(12.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(ColorPalette.overlayAlpha50)
                        .align(Alignment.TopEnd),
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_compare),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.White,
                    )
                    Spacer(Modifier.width(6.dp))
                    // The label is a fixed string and is not taken from resources.
                    Text(
                        text = "See Sketch",
                        color = Color.White,
                        style = LocalAppTypography.current.label,
                    )
                }
            }
        }
    }
}
