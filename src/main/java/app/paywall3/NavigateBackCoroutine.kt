/*
 * Sends the paywall outcome through the model's navigation manager, then stops hiding the bottom
 * navigation bar; paywallScreenResult must be non-null or it throws.
 */
package app.paywall3

import app.raldalor.PaywallResult
import com.dormevan.remini.ui.monetization.PaywallViewModel

suspend fun navigateBack(model: PaywallViewModel, successful: Boolean) {
    model.navigationManager.sendNavigationResult(
        model.paywallScreenResult!!,
        if(successful) PaywallResult.SUCCESSFUL else PaywallResult.UNSUCCESSFUL,
    )

    model.shouldHideBottomNavigationBarUseCase(false)
}
