/*
 * Works out which PaywallTarget to show from the trigger, then loads the consumable details for
 * that trigger. On success it moves the view model to Content. On error it sends BackClicked,
 * which the dialog binding turns into the network error dialog.
 */
package app.paywall2

import app.lantelin.TaskStatus
import com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel
import kotlinx.coroutines.flow.first
import triggers.consumableIdFor

private suspend fun ConsumablePaywallViewModel.setStateBasedOnConsumablesDetails() {
    // TRAIN remains the target for any trigger without its own case.
    var target: PaywallTarget = PaywallTarget.TRAIN
    when (trigger) {
        PaywallTrigger.PAYWALL_PACK -> {
            userSettings.loadQualabexCheckpointStatus().map { modelStatus ->
                target = when (modelStatus) {
                    TaskStatus.NOT_STARTED, TaskStatus.ERROR -> target
                    TaskStatus.COMPLETED -> PaywallTarget.RETRAIN
                    TaskStatus.RUNNING, TaskStatus.READY -> target
                }
            }
        }
        PaywallTrigger.ALREADY_PAID -> {
            // first() suspends until the flow emits one value. A true result gives
            // GENERATE_PACK_NO_MORE_DAILY, and false gives GENERATE_PACK.
            target =
                if (billingManager.hasUsedDailyFreeGenerations().first()) PaywallTarget.GENERATE_PACK_NO_MORE_DAILY else PaywallTarget.GENERATE_PACK
        }
        else -> Unit
    }
    creditsProvider.getConsumableDetails(consumableIdFor(trigger))
        .onError {
            sendAction(PaywallEvent.BackClicked)
        }
        .onSuccess {
            // Both loading flags start out false. The count from sessionManager.invoke(true) is
            // the number the out-of-credits dialog puts into its message.
            updateState(
                PaywallState2.Content(
                    consumableDetails = it,
                    target = target,
                    isLoading = false,
                    isLoadingRestore = false,
                    dailyProGenerationsNumber = sessionManager.invoke(true),
                )
            )
        }
}
