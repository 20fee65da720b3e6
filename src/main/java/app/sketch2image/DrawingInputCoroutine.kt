/*
 * Pointer handler for the drawing area that runs two flag-gated actions on taps and on drags, and
 * taps also clear focus. The flags are read at each event, so changing their visibility elsewhere
 * changes what runs without restarting the handler.
 */
package app.sketch2image

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.components.VisibilityState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * On tap clears focus and runs the actions whose flag is set; on every drag change runs the same
 * actions.
 */
suspend fun PointerInputScope.drawingInputCoroutine(
    drawingState: FocusManager,
    firstFlagState: VisibilityState,
    onFirstAction: () -> Unit,
    secondFlagState: VisibilityState,
    onSecondAction: () -> Unit,
) {
    // coroutineScope suspends until both launched detectors end, so tap and drag detection run
    // side by side in one pointer input block.
    coroutineScope {
        launch {
            detectTapGestures(
                onTap = {
                    drawingState.clearFocus(false)
                    if (firstFlagState.isVisible) {
                        onFirstAction()
                    }
                    if (secondFlagState.isVisible) {
                        onSecondAction()
                    }
                },
            )
        }
        launch {
            detectDragGestures(
                onDrag = { _, _ ->
                    if (firstFlagState.isVisible) {
                        // This runs on every drag movement, so each enabled action may fire many
                        // times in one gesture.
                        onFirstAction()
                    }
                    if (secondFlagState.isVisible) {
                        onSecondAction()
                    }
                },
            )
        }
    }
}
