package app.paywall2

import com.dormevan.remini.ui.monetization.screens.consumables.ConsumablePaywallViewModel
import app.raldalor.PaywallResult

/**
 * Navigates with the result first, then hides the bottom bar.
 */
private suspend fun ConsumablePaywallViewModel.navigateBackContinuation(isSuccess: Boolean) {
    navigationManager.navigateTo(screen, if(isSuccess) PaywallResult.SUCCESSFUL else PaywallResult.UNSUCCESSFUL)
    analytics.setBottomBarVisible(false)
}
