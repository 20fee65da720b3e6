/*
 * After calling N, waits for one Final-pass pointer event, then runs onCancel.
 */
package app.airesult

import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.awaitReloadImagesClick(onCancel: () -> Unit) {
    N()
    awaitPointerEventScope {
        // onCancel is passed in as onReload.
        reloadChoiceDialogFinalAction(onReload = onCancel)
    }
}
