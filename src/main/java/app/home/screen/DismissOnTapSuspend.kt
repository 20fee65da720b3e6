/*
 * Clears focus on every tap in a pointer input scope. Invoking the outer class starts tap
 * detection, and the nested handler clears focus without forcing it each time a tap is reported.
 */
package app.home.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Clears the focus whenever the user taps.
 */
class DismissOnTapSuspend(private val sheetState: FocusManager) {
    class DismissOnTapHandler internal constructor(private val sheetState: FocusManager) : (Offset) -> Unit {
        override fun invoke(it: Offset) {
            sheetState.clearFocus(false)
        }
    }

    /**
     * detectTapGestures keeps listening for gestures, so this call returns only when its coroutine
     * is cancelled.
     */
    suspend operator fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectTapGestures(onTap = DismissOnTapHandler(sheetState))
    }
}
