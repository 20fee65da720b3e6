/*
 * Fades the start-drawing text in and out, taking 500 ms each way.
 */
package app.sketch2image

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import app.ui.components.VisibilityState

  @Composable
fun LoadingIndicatorContent(uiState: SketchToImageState, dialogState: VisibilityState) {
    // The text shows only while no drawing is selected, no video tutorial is showing and the
    // dialog is visible. If any of these fails, the text fades out.
    AnimatedVisibility(visible = !uiState.drawingSelected && !uiState.showVideoTutorial && dialogState.isVisible,
        enter = fadeIn(tween(500)),
        exit = fadeOut(tween(500))
    ){
        SketchToImageComposables.startDrawingTextContent()
    }

}
