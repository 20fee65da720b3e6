package app.airesult

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Calls onReload once, after the first pointer event only.
 */
internal suspend fun AwaitPointerEventScope.reloadChoiceDialogFinalAction(onReload: () -> Unit) {
    // Waits until the event has passed through the whole hierarchy
    awaitPointerEvent(PointerEventPass.Final)
    onReload()
}
