/*
 * Wraps the shared CloseButton in a fixed look, a black close icon on a pink circular chip, and
 * passes the click through unchanged.
 */
package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.CloseButton
import theme.ColorPalette
import theme.pinkLight2
import com.dormevan.dawn.ai.R

@Composable
fun CloseButtonComposable(
    onClick: () -> Unit,
) {
    // Clip comes before background so the pink fill is circular, and padding comes last so the
    // icon sits 8dp inside that circle.
    CloseButton(
        icon = R.drawable.ic_small_close,
        color = Color.Black,
        modifier = Modifier
            .clip(CircleShape)
            .background(ColorPalette.pinkLight2)
            .padding(8.dp),
        onClick = onClick,
    )
}
