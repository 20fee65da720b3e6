/*
 * Handles a tap on the get-pack button by checking gates in order, then setting the pack up
 * directly, buying the consumable, or opening the paywall. The avatar model must have finished
 * training, and no collection may be active or unknown. A failed gate sends a dialog event and
 * returns before any state change. Once the gates pass, isLoading is set, and most later branches
 * either hand off to setupCyveDex or clear the flag.
 */
package explore.avatarpack.state

import app.paywall.openPaywall
import app.avatar4.ContentState
import app.avatar4.GenerationState
import kotlinx.coroutines.flow.first
import app.analytics4.EntryPoint
import app.lantelin.TrainingState
import base.functional.Result
import billing.ConsumableDetails
import billing.PurchaseState
import app.navigation4.ConsumablePurchaseScreen
import com.dormevan.remini.ui.explore.viewmodels.CyveDexDetailsViewModel
import explore.avatarpack.state.extensions.copyAvatarPackState

internal suspend fun CyveDexDetailsViewModel.onGetPackClicked(
    packState: PackDetailsState.Content,
    consumableDetails: ConsumableDetails?,
) {
    if (avatarModelManager.scope.value !is TrainingState.Completed) {
        // The current training state is carried in the event so the dialog can show it.
        sendAction((PackDetailsEvent.ShowBlockDueToModelStatusDialog((avatarModelManager.scope.value))))
        return
    }
    // Collections that are empty, still loading or failed count as unavailable, which later forces
    // the collection-generating block.
    val isConsumablesStateUnavailable = when (cyveDexManager.collections.value) {
        is ContentState.Empty,
        is ContentState.Loading,
        is ContentState.Error,
        -> {
            true
        }

        else -> false
    }

    // This is null when collections are not Loaded or when none is processing, idle or not
    // started.
    val relevantState = (cyveDexManager.collections.value as? ContentState.Loaded)
        ?.collections
        ?.values
        ?.firstOrNull {
            it is GenerationState.Processing ||
                it is GenerationState.Idle ||
                it is GenerationState.NotStarted
        }
    // For example, a Processing match shows the double-start dialog. Loaded collections with no
    // match give null and continue. An Idle match, or unavailable collections, give the generating
    // block.
    val blockingEvent = when {
        relevantState is GenerationState.Processing -> PackDetailsEvent.ShowDoubleStartErrorMessageDialog
        !isConsumablesStateUnavailable && relevantState == null -> null
        else -> PackDetailsEvent.ShowBlockDueToCollectionGeneratingDialog
    }
    if (blockingEvent != null) {
        sendAction(blockingEvent)
        return
    }
    updateState(packState.copy(isLoading = true))
    // With no consumable details, the purchase steps are skipped and setupCyveDex runs while
    // isLoading is still true.
    if (consumableDetails == null) {
        setupCyveDex()
        return
    }
    // Only the first emitted upgrade value is read; when it is true, the consumable purchase
    // screen is used instead of the paywall.
    if (upgradeRepository.observeUpgrade().first()) {
        val purchaseResult = secondaryNavigationManager.fetch(ConsumablePurchaseScreen(consumableDetails.id), null)
        when (purchaseResult) {
            is Result.Error -> {
                updateState(packState.copy(isLoading = false))
                sendAction(PackDetailsEvent.ShowError)
            }

            is Result.Success -> {
                when (purchaseResult.value) {
                    is PurchaseState.Purchased -> setupCyveDex()

                    PurchaseState.PendingPurchase -> {
                        updateState(packState.copy(isLoading = false))
                    }

                    PurchaseState.CancelledPurchase -> {
                        updateState(packState.copy(isLoading = false))
                        sendAction(PackDetailsEvent.ShowError)
                    }
                }
            }
        }
        return
    }
    // A null paywall result matches neither branch below, so isLoading stays true.
    val paywallResult = openPaywall(navigationManager, EntryPoint.AVATAR_PACK_DETAILS)
    // First result: reload the consumable details; second: hide the loading dialog.
    when (paywallResult?.ordinal) {
        0 -> {
            // The state is re-read because it may have changed while the paywall was open;
            // isLoading is not cleared on this path.
            val content = viewModelState as? PackDetailsState.Content ?: return
            when (val result = getConsumableDetails(content.cyveDexUIModel.consumableClass)) {
                is Result.Error -> sendAction(PackDetailsEvent.ShowError)
                is Result.Success -> updateState(
                    (viewModelState as PackDetailsState).copyAvatarPackState(
                        consumableDetails = result.value,
                    )
                )
            }
        }

        1 -> updateState(
            (viewModelState as PackDetailsState).copyAvatarPackState(
                isLoading = false,
            )
        )
    }
}
