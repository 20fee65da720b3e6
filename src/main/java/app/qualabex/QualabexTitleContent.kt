/*
 * Shows a processing title above a small mint progress bar, both centered in the full available
 * space. The title comes from casting the passed state to its Processing case. The bar reads its
 * fill from a State<Float>, so it recomposes as progress changes.
 */
package app.qualabex

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import app.ui.theme.AppTheme
import theme.ColorPalette

@Composable
fun QualabexTitleContent(
    state: ChangeStateHolder,
    progress: State<Float>,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Callers must pass a Processing state; any other case makes the cast throw
            // ClassCastException.
            Text(
                text = (state as ChangeStateHolder.Processing).title,
                color = Color.Black,
                style = AppTheme.typography.title18
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The fill is the fraction from progress, e.g. 0.5 fills 54dp of the 108dp track.
            LinearProgressIndicator(
                progress = progress.value,
                modifier = Modifier
                    .width(108.dp)
                    .clip(CircleShape)
                    .progressIndicatorStyle(),
                color = ColorPalette.gradientMint,
                trackColor = ColorPalette.progressTrack,
            )
        }
    }
}
