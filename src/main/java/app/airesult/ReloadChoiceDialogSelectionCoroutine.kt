/*
 * Calls N, then runs the selection action inside a pointer-event scope. That action may call
 * onSave with the current page index.
 */
package app.airesult

import androidx.compose.ui.input.pointer.PointerInputScope
import app.pager.ImageState

internal suspend fun PointerInputScope.awaitPreviewClick(
    uiState: AIResultUiState.Ready?,
    imageState: ImageState,
    onSave: (Int) -> Unit,
) {
    N()
    awaitPointerEventScope {
        // Passing a null uiState makes the action return immediately without consuming an event.
        reloadChoiceDialogSelectionAction(
            uiState = uiState,
            imageState = imageState,
            onSubmit = onSave
        )
    }
}
