/*
 * Lays out a prompt preview dialog. At the top is a full-width image sized by the format of
 * aspectRatio. A dark gradient and an optional username badge sit over the image, and below it a
 * button hands the prompt and subject of artStyle to onNewProject. A round close button on top
 * calls onDismiss. The two GalleryImage arguments play separate roles: aspectRatio supplies the
 * image URL, the format and the details, and artStyle supplies the username, prompt and subject.
 */
package app.home.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.generation.model.GalleryImage
import app.ui.components.LabelButton
import app.ui.theme.LocalTypography
import coil.compose.AsyncImage
import theme.ColorPalette

@Composable
fun PromptDialogContent(
    onDismiss: () -> Unit,
    aspectRatio: GalleryImage,
    artStyle: GalleryImage,
    onNewProject: (String, String) -> Unit
) {
    // Image ratio picked by the format's ordinal
    val aspectRatioFloat = aspectRatio.aspectRatio.ordinal.let {
        // Modifier.aspectRatio takes width over height. Ordinal 0 gives 2/3 ≈ 0.667 (portrait), 1
        // gives 1.5 (landscape) and 2 gives 1 (square). Any other ordinal throws during
        // composition, so a new format constant needs its own branch here.
        when (it) {
            0 -> 2f / 3f
            1 -> 3f / 2f
            2 -> 1f
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Children of this Box stack in declaration order, so the close Surface, declared last, draws
    // above the image and the button.
    Box {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // If loading the URL fails, a bundled drawable shows instead. Crop scales the
                // picture to fill the fixed-ratio box and cuts off whatever overflows it.
                AsyncImage(
                    model = aspectRatio.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(aspectRatioFloat),
                    error = painterResource(com.dormevan.dawn.ai.R.drawable.astronaut_on_a_spaghetti_plate_3d_render),
                    contentScale = ContentScale.Crop
                )

                // matchParentSize makes the gradient cover exactly the image area. It fades from
                // transparent at the top to 50% black at the bottom and sits beneath the Column
                // drawn after it.
                Box(
                    modifier = Modifier.matchParentSize().background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0f),
                                Color.Black.copy(alpha = 0.5f)
                            )
                        )
                    )
                )

                // This Column also matches the image area, so the badge and the details are laid
                // out over the picture rather than below it.
                Column(
                    modifier = Modifier.align(Alignment.BottomStart).matchParentSize(),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The badge appears only when artStyle has a username.
                    if (artStyle.username != null) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 15.dp, vertical = 10.dp)
                                .clip(RoundedCornerShape(100))
                                .background(ColorPalette.BadgeBackground)
                        ) {
                            Text(
                                text = artStyle.username ?: "",
                                modifier = Modifier.align(Alignment.TopStart).padding(horizontal = 6.dp, vertical = 3.dp),
                                color = Color.White,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = LocalTypography.current.title11
                            )
                        }
                    }

                    h0.n_2.b { PromptImageDetails(aspectRatio) }
                }
            }

            // The button passes arguments to onNewProject in the order prompt, then subject.
            LabelButton(
                onClick = { onNewProject(artStyle.prompt, artStyle.subject) },
                text = "Use This Prompt",
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                textStyle = LocalTypography.current.button,
                backgroundColor = ColorPalette.Accent,
                contentColor = Color.Black,
                shape = RoundedCornerShape(15)
            )
        }

        // Modifier order matters here. The 20dp padding applies outside the circle, and clipping
        // before clickable keeps the press ripple inside the 32dp circle. Keying remember on
        // onDismiss keeps one wrapper lambda across recompositions until onDismiss itself changes.
        Surface(
            modifier = Modifier
                .padding(20.dp)
                .clip(CircleShape)
                .size(32.dp)
                .clickable(onClick = remember(onDismiss) { CallbackLambda(onDismiss) })
                .background(ColorPalette.Accent),
            color = ColorPalette.Accent,
            content = HomeComposables.closeIconContent
        )
    }
}
