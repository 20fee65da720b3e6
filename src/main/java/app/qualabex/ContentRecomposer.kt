/*
 * Returns a composable lambda showing UploadPhotosContent, with onBack as the upload click and
 * uiState as the info popup state.
 */
package app.qualabex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.VisibilityState

fun tryAgain(
    modifier: Modifier,
    onBack: () -> Unit,
    uiState: VisibilityState,
): @Composable () -> Unit = {
    UploadPhotosContent(
        modifier = modifier,
        onUploadClick = onBack,
        infoPopupState = uiState
    )
}
