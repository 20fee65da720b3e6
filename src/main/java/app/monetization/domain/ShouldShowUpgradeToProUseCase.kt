/*
 * Declares a suspending check for whether to show the upgrade-to-pro offer.
 */
package app.monetization.domain

interface ShouldShowUpgradeToProUseCase {
    suspend fun shouldShowUpgradeToPro(): Boolean
}
