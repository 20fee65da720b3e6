/*
 * Forwards the network error dialog's dismissal to awaitNetworkErrorDismissal on the details view
 * model.
 */
package explore.cyvedex.state

import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel

internal suspend fun CyveDexDetailsViewModel.onNetworkErrorDialogDismissed() {
    awaitNetworkErrorDismissal()
}
