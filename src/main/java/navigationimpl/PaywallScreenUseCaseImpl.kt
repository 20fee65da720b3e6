/*
 * Picks the paywall route for an entry point. It maps the entry point to a location code and asks
 * the eligibility rules for a paywall type. It then combines that type with one current flag read
 * from the upgrade repository, which swaps the hard and soft routes for their consumable versions.
 */
package navigationimpl

import app.analytics4.EntryPoint
import app.config2.SettingsSnapshot
import app.monetization.domain.PaywallEligibilityStrategy
import app.navigation3.PaywallScreenUseCase
import billing.PaywallMode as PaywallType
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper
import app.paywall.toPaywallLocationCode
import app.upgrade.UpgradeRepository
import app.raldalor.ResultRoute
import app.raldalor.ResultRoute.TriggerPaywallRoute
import app.galdarel.GetCanGenerateQualabexUseCaseImpl
import kotlinx.coroutines.flow.first

internal class PaywallScreenUseCaseImpl(
    private val monetizationConfiguration: SettingsSnapshot,
    visibilityRules: GetPaywallTypeUseCaseImpl,
    paywallLocationCodeMapper: PaywallLocationCodeMapper,
    canGenerateQualabex: GetCanGenerateQualabexUseCaseImpl,
    private val paywallRepository: UpgradeRepository
) : PaywallScreenUseCase {
    /**
     * Kept as the strategy interface; getPaywallType is the only call made on it.
     */
    private val visibilityRules: PaywallEligibilityStrategy = visibilityRules

    override suspend fun <T : Any> getPaywallScreen(entryPoint: EntryPoint): ResultRoute.TriggerPaywallRoute<T> {
        // first() suspends until the upgrade flow emits and uses only that value, so later
        // emissions do not change this result.
        val isVariantB = paywallRepository.observeUpgrade().first()
        val paywallLocationCode = entryPoint.toPaywallLocationCode()
        val paywallType = visibilityRules.getPaywallType(paywallLocationCode)
        // Because this when is the return value, it must stay exhaustive, so a new PaywallMode
        // value needs its own branch.
        return when(paywallType) {
            // Example: HARD with the flag true gives PaywallHardConsumable, and with false gives
            // PaywallHard. The entry point is passed along unchanged.
            PaywallType.HARD -> if (isVariantB) TriggerPaywallRoute.PaywallHardConsumable(entryPoint) else TriggerPaywallRoute.PaywallHard(entryPoint)
            // Returned whatever the flag is.
            PaywallType.CANCEL_SUBSCRIPTION -> TriggerPaywallRoute.PaywallCancelSubscription(entryPoint)
            // DISABLED falls back to the soft route.
            PaywallType.SOFT, PaywallType.DISABLED -> if (isVariantB) TriggerPaywallRoute.PaywallSoftConsumable(entryPoint) else TriggerPaywallRoute.PaywallSoft(entryPoint)
        }
    }
}
