/*
 * Forwards every argument unchanged to ResultContent, so this composable adds no state or layout
 * of its own. The pager state arrives as Accompanist's PagerState, imported under the name
 * ImageState.
 */
package app.airesult

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.ui.components.VisibilityState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState as ImageState

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun AIResultScreenContent(
    uiState: AIResultUiState,
    imageCallbacks: ImageState,
    dialogState: VisibilityState,
    alignment: Alignment,
    topButtonStyle: ButtonStyle,
    bottomButtonStyle: ButtonStyle,
    footerStyleA: ButtonStyle,
    footerStyleB: ButtonStyle,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onPageSelected: (Int) -> Unit,
    onDownload: () -> Unit,
    onShare: () -> Unit,
    onItemSelected: (Int) -> Unit,
    onSave: () -> Unit,
    onPublish: () -> Unit,
    onClose: () -> Unit,
) {
    // Several callbacks change names on the way through: onCancel becomes onNextClick,
    // onItemSelected becomes onEditClick, onSave becomes onRetryClick, onPublish becomes
    // onReloadClick, and onClose becomes onShowPrompt. Match by these parameter names, not by the
    // outer names.
    ResultContent(
        uiState = uiState,
        imageState = imageCallbacks,
        dialogState = dialogState,
        alignment = alignment,
        topButtonStyle = topButtonStyle,
        bottomButtonStyle = bottomButtonStyle,
        footerStyleA = footerStyleA,
        footerStyleB = footerStyleB,
        onDismissClick = onDismiss,
        onBackClick = onBack,
        onNextClick = onCancel,
        onPageChanged = onPageSelected,
        onDownloadClick = onDownload,
        onShareClick = onShare,
        onEditClick = onItemSelected,
        onRetryClick = onSave,
        onReloadClick = onPublish,
        onShowPrompt = onClose,
    )
}
