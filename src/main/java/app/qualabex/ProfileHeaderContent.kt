/*
 * Shows a centered loading screen with the loading message from the state above a 108dp wide,
 * pill-shaped progress bar.
 */
package app.qualabex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.modifiers.progressBarStyle
import app.ui.theme.AppTheme
import theme.ColorPalette

/**
 * Renders only the loading state. model must be QualabexUiState.Loading, because the cast throws
 * ClassCastException for any other state.
 */
@Composable
fun ProfileHeaderContent(model: QualabexUiState, progress: State<Float>) {
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.Center
  ) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
      // The body20 black text is the only place where the Loading cast happens. All other content
      // does not depend on the state type.
      Text(
        text = (model as QualabexUiState.Loading).loadingMessage,
        style = AppTheme.typography.body20,
        color = Color.Black
      )
      // This adds a fixed 32dp gap between the message and the bar.
      Spacer(Modifier.height(32.dp))
      // Reading progress.value here makes the bar recompose when the State changes. The indicator
      // treats 0 as empty and 1 as full.
      LinearProgressIndicator(
        progress = progress.value,
        modifier = Modifier.width(108.dp).clip(CircleShape).progressBarStyle(),
        color = ColorPalette.blueLight,
        backgroundColor = ColorPalette.pinkLight
      )
    }
  }
}
