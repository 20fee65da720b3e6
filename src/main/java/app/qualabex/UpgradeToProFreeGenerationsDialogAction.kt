/*
 * Launches in viewModelScope and first switches the modal to ModalStateTen. It then navigates to
 * the subscription screen, tagged with the generation-limit popup entry point.
 */
package app.qualabex

import androidx.lifecycle.viewModelScope
import app.analytics4.EntryPoint
import kotlinx.coroutines.launch

fun QualabexPromptBuilderViewModel.onUpgradeToProClickedFinishedFreeGenerationsDialog() {
    viewModelScope.launch {
        updateModal(UiState.ModalStateTen)
        navigationManager.navigateAwayToYouSubscription(
            entryPoint = EntryPoint.QUALABEX_IMAGE_GENERATION_LIMIT_POPUP
        )
    }
}
