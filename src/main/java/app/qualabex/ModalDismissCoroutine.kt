/*
 * Shows the Uploading sheet state, waits 500 ms so that state stays visible, then sends a null
 * navigation result.
 */
package app.qualabex

import app.raldalor.QualabexAvatarInfoRoute
import kotlinx.coroutines.delay
import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel

internal suspend fun modalDismiss(viewModel: QualabexAvatarInfoViewModel) {
    viewModel.sendAction(QualabexSheetState.Uploading)
    delay(500L)
    viewModel.navigationManager.sendNavigationResult(QualabexAvatarInfoRoute, null)
}
