/*
 * Shows the start-drawing hint in a popup placed by the given position provider.
 * LoadingIndicatorContent decides inside the popup whether the hint fades in.
 */
package app.sketch2image

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Popup
import app.ui.components.VisibilityState

  @Composable
fun AnimatedVisibilityScope.AnimatedVisibilityContent(
    positionProvider: CenteredPositionProvider,
    uiState: SketchToImageState,
    dialogState: VisibilityState
) {
    Popup(popupPositionProvider = positionProvider) {
        LoadingIndicatorContent(uiState, dialogState)
    }
}
