/*
 * After the next Final-pass pointer event, submits the pager's current page index, but only when
 * that page has a non-empty prompt.
 */
package app.airesult

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import app.pager.ImageState

internal suspend fun AwaitPointerEventScope.reloadChoiceDialogSelectionAction(
    uiState: AIResultUiState.Ready?,
    imageState: ImageState,
    onSubmit: (Int) -> Unit,
) {
    // Nothing to submit when the current page has no prompt
    val prompt = uiState?.prompts?.getOrNull(imageState.currentPage)
    // A null state, an out-of-range page or an empty prompt returns before any event is awaited.
    if (prompt.isNullOrEmpty()) return

    awaitPointerEvent(PointerEventPass.Final)
    // currentPage is read again after the event, so a page change during the wait is reported.
    onSubmit(imageState.currentPage)
}
