/*
 * Provides composable content for two hint bubbles, three tool buttons and a function that draws
 * nothing. The three button contents share one layout: a 24 dp tinted icon, an 8 dp gap and a text
 * label in the same tint. They differ only in drawable and text. The two hints share text style,
 * colors, a maxWidth of 260 and 15 dp padding on every side. They differ in text, in anchor
 * arguments and in the slide hint's trailing spacer.
 */
package app.sketch2image

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ColorPalette
import com.dormevan.dawn.ai.R
import imageresources.drawablePainter
import sketchcanvas.HintAnchor
import sketchcanvas.SketchHint
import theme.LocalAppTypography

object SketchToImageComposables {
    @Composable
    fun startDrawingTextContent() {
        Column {
            // Anchored with Alignment.Start and 1, where the slide hint passes null and 3. This
            // hint has no spacer below it.
            SketchHint(
                text = "Start drawing your sketch",
                style = LocalAppTypography.current.hint,
                textColor = a1.z_2.f,
                backgroundColor = a1.z_2.b,
                anchor = HintAnchor(Alignment.Start, 1),
                maxWidth = 260,
                paddingStart = 15.dp,
                paddingTop = 15.dp,
                paddingEnd = 15.dp,
                paddingBottom = 15.dp,
            )
        }
    }

    @Composable
    fun sketchButtonContent() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A single tint value feeds both the icon and the label, so the two always match.
            val tint = ColorPalette.blueMid
            // A null contentDescription marks the icon as decorative, so the Text below carries
            // the button's meaning for accessibility.
            Icon(
                painter = drawablePainter(R.drawable.ic_sketch),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = tint,
            )

            Spacer(modifier = Modifier.size(8.dp))

            Text(text = "Draw", color = tint, style = LocalAppTypography.current.buttonLabel)
        }
    }

    @Composable
    fun imageButtonContent() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            val tint = ColorPalette.blueMid
            Icon(
                painter = drawablePainter(R.drawable.ic_image),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = tint,
            )

            Spacer(modifier = Modifier.size(8.dp))

            Text(text = "Image", color = tint, style = LocalAppTypography.current.buttonLabel)
        }
    }

    @Composable
    fun frameButtonContent() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            val tint = ColorPalette.blueMid
            // Same layout as the other two buttons; only the drawable and the label text change.
            Icon(
                painter = drawablePainter(R.drawable.ic_frame),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = tint,
            )

            Spacer(modifier = Modifier.size(8.dp))

            Text(text = "Frame", color = tint, style = LocalAppTypography.current.buttonLabel)
        }
    }

    @Composable
    fun slideHintContent() {
        Column {
            SketchHint(
                text = "Slide to change the color",
                style = LocalAppTypography.current.hint,
                textColor = a1.z_2.f,
                backgroundColor = a1.z_2.b,
                anchor = HintAnchor(null, 3),
                maxWidth = 260,
                paddingStart = 15.dp,
                paddingTop = 15.dp,
                paddingEnd = 15.dp,
                paddingBottom = 15.dp,
            )
            // Adds 20 dp under the hint, so this content is that much taller than the
            // start-drawing hint.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    /**
     * Calls no composable, so it draws nothing and takes no space in a layout.
     */
    @Composable
    fun emptyButtonContent() = Unit
}
