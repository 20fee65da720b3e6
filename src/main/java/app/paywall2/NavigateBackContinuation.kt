/*
 * Sends SUCCESSFUL or UNSUCCESSFUL as the navigation result keyed by contentFactory, then calls
 * shouldHideBottomNavigationBarUseCase with false. It must run inside a coroutine.
 */
package app.paywall2

import com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel
import app.raldalor.PaywallResult

internal suspend fun ConsumablePaywallViewModel.navigateBackContinuation(isSuccess: Boolean) {
    navigationManager.sendNavigationResult(contentFactory, if(isSuccess) PaywallResult.SUCCESSFUL else PaywallResult.UNSUCCESSFUL)
    shouldHideBottomNavigationBarUseCase(false)
}
