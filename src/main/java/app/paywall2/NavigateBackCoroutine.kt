/*
 * Ends the paywall by sending the navigator a success or failure result, then un-hiding the bottom
 * navigation bar.
 */
package app.paywall2

import com.dormevan.remini.ui.monetization.screens.consumables.ConsumableAndSubscriptionPaywallViewModel
import app.raldalor.PaywallResult

internal suspend fun ConsumableAndSubscriptionPaywallViewModel.navigateBack(success: Boolean) {
    // Throws IllegalStateException if paywallScreen is still null.
    navigator.sendNavigationResult(
        screen = paywallScreen ?: error("using trigger screen before it has been initialized"),
        result = if (success) PaywallResult.SUCCESSFUL else PaywallResult.UNSUCCESSFUL,
    )
    shouldHideBottomNavigationBarUseCase(false)
}
