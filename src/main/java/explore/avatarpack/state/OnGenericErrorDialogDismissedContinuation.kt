/*
 * Dismissing the generic error dialog just retries loading through retryLoad.
 */
package explore.avatarpack.state

import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel

internal suspend fun CyveDexDetailsViewModel.onGenericErrorDialogDismissed() {
    retryLoad()
}
