/*
 * Clears isLoading on the current PackDetailsState, then cancels loadingJob if one exists; any
 * other state type makes the cast throw.
 */
package explore.avatarpack.state

import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel
import explore.avatarpack.state.extensions.copyAvatarPackState

internal fun CyveDexDetailsViewModel.onCloseLoadingOverlayClicked() {
    updateState(
        (viewModelState as PackDetailsState).copyAvatarPackState(
            isLoading = false,
        )
    )
    loadingJob?.cancel()
}
