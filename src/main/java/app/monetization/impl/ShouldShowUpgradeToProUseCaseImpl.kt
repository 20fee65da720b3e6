/*
 * Offers the upgrade to Pro only when the upgrade repository's first emitted value is false,
 * suspending until that flow emits.
 */
package app.monetization.impl

import app.monetization.domain.ShouldShowUpgradeToProUseCase
import app.upgrade.UpgradeRepository
import kotlinx.coroutines.flow.first

class ShouldShowUpgradeToProUseCaseImpl(
    private val proStatusRepository: UpgradeRepository
) : ShouldShowUpgradeToProUseCase {

    override suspend fun shouldShowUpgradeToPro(): Boolean {
        val shouldUpgrade = proStatusRepository.observeUpgrade().first()
        return !shouldUpgrade
    }
}
