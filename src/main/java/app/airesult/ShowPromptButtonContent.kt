/*
 * Lays out a "Show Prompt" label and a switch inside the caller's Row. A weighted spacer pushes
 * the switch to the row's end.
 */
package app.airesult

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.components.AppSwitch
import app.theme.AppColors
import app.ui.theme.AppTheme
import app.ui.switchColors

@Composable
fun RowScope.ShowPromptButtonContent(
    uiState: AIResultUiState,
    onShowPrompt: () -> Unit
) {
    Text(
        text = "Show Prompt",
        color = Color.Black,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.buttonLabel,
    )
    // Weight 1f takes all leftover width, because neither Text nor AppSwitch has a weight.
    Spacer(Modifier.weight(1f))
    // The cast throws for any state other than Ready, so call this only when ready. The new
    // checked value is ignored: onShowPrompt must toggle isPromptShown itself, or the switch will
    // not move.
    AppSwitch(
        checked = (uiState as AIResultUiState.Ready).isPromptShown,
        onCheckedChange = { onShowPrompt() },
        colors = switchColors(AppColors.switchChecked, AppColors.switchUnchecked),
    )
}
