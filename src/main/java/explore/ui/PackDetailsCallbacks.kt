package explore.ui

import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel
import explore.avatarpack.state.PackDetailsEvent
import explore.avatarpack.state.PackDetailsState
import explore.avatarpack.state.onGenericErrorDialogDismissed
import explore.avatarpack.state.onGetPackClicked
import kotlinx.coroutines.launch

// The pack-detail screen's callbacks on CyveDexDetailsViewModel, each handing on to the view
// model's own code.

/** The state the screen draws. */
internal fun CyveDexDetailsViewModel.getViewState(): PackDetailsState = viewState

/** Retry of the network error dialog: loads the pack again. */
internal suspend fun CyveDexDetailsViewModel.onErrorRetry() = retryLoad()

/** Retry of the generic error dialog. */
internal suspend fun CyveDexDetailsViewModel.onGenericErrorRetry() = onGenericErrorDialogDismissed()

/** "Get This Pack": the purchase path of the loaded pack (ignored until the pack has loaded). */
internal fun CyveDexDetailsViewModel.onGetPackClicked() {
    val content = viewModelState as? PackDetailsState.Content ?: return
    viewModelScope.launch { onGetPackClicked(content, content.consumableDetails) }
}

/** "Why is it not free?": the out-of-credits dialog explains it, as on the consumable paywall. */
internal fun CyveDexDetailsViewModel.onWhyNotFreeClicked() = sendAction(PackDetailsEvent.ShowOutOfCredits)

internal fun CyveDexDetailsViewModel.onBlockDueToModelStatusDismissed() =
    sendAction(PackDetailsEvent.ModelStatusBlockDismissed)

internal fun CyveDexDetailsViewModel.onBlockDueToCollectionGenerationStatusDismissed() =
    sendAction(PackDetailsEvent.CollectionGenerationBlockDismissed)
