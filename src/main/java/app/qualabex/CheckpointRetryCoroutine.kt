/*
 * Sends a Blocked event, then asks setup to check the remote model status again.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexViewModel

internal suspend fun checkpointRetry(viewModel: QualabexViewModel) {
    viewModel.sendAction(QualabexEvent.Blocked)
    viewModel.setup.checkRemoteModelStatus()
}
