package app.monetization.impl

import app.billing2.PurchaseRepository
import app.config2.SettingsSnapshot
import preferences.PreferencesRepository as FeatureFlagsRepository
import app.generation.model.GenerateAction
import app.monetization.domain.PaywallEligibilityStrategy
import app.monetization.domain.ShouldShowPaywallUseCase
import purchasecheck.PurchaseEligibilityChecker
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.upload2.TagProvider
import base.functional.getOrNull
import billing.PaywallMode
import billing.PaywallTrigger
import kotlinx.coroutines.flow.firstOrNull

/**
 * Determines whether the paywall should be displayed based on the trigger type,
 * user's subscription status, and stored preferences.
 *
 * @property monetizationManager Provides the user's current subscription status.
 * @property monetizationConfiguration Monetization settings, including visibility rules.
 * @property featureFlags Stores whether the onboarding paywall was already seen.
 * @property eligibilityChecker Logic for determining the appropriate paywall mode (Hard vs Soft) based on context.
 * @property tagProvider Tells whether the generate feature can be used.
 */
class ShouldShowPaywallUseCaseImpl(
    private val monetizationManager: PurchaseRepository,
    private val monetizationConfiguration: SettingsSnapshot,
    private val featureFlags: FeatureFlagsRepository,
    private val eligibilityChecker: PaywallEligibilityStrategy,
    paywallSettings: PaywallLocationCodeMapper,
    sharedUtils: PurchaseEligibilityChecker,
    private val tagProvider: TagProvider,
) : ShouldShowPaywallUseCase {

    /**
     * Evaluates whether the paywall should be shown for the given [trigger].
     *
     * Logic flow:
     * 1. Determines the appropriate [PaywallMode] using [eligibilityChecker].
     * 2. Returns false if the paywall is disabled for the determined mode.
     * 3. For Pro subscribers, returns true only if the generate feature can't be used.
     * 4. For [PaywallTrigger.ONBOARDING_PRELOAD] and [PaywallTrigger.ONBOARDING_CTA]:
     *    - Returns true only if the mode is Hard or Soft.
     * 5. For all other triggers:
     *    - Returns true if the mode is Hard.
     *    - Otherwise:
     *      - If the onboarding paywall was seen before (setting is true), returns
     *        [SettingsSnapshot.visible] for [PaywallTrigger.RAMEN_UPDATE_FLOW] and false for the rest.
     *      - If the onboarding paywall was NOT seen before (setting is false), returns true.
     *
     * @param trigger The context or event that triggered the request.
     * @return True if the paywall should be displayed, false otherwise.
     */
    override suspend fun shouldShowPaywall(
        trigger: PaywallTrigger
    ): Boolean {
        // 1. Check configuration
        val paywallMode = eligibilityChecker.getPaywallType(trigger)

        // DISABLED returns before any repository is read, so it overrides every other rule,
        // including Pro status and onboarding triggers.
        if (paywallMode == PaywallMode.DISABLED) return false

        // Check if user is already pro
        val isUserPro = monetizationManager.observeConnection().firstOrNull() == true
        // firstOrNull() == true counts an empty flow, a null first value or false as not Pro.
        val canAccessPremiumContent = tagProvider.getCanGenerateYouniverses(GenerateAction.GENERATE_TAG)

        if (isUserPro) {
            // Pro users see the paywall only if they can't use the generate feature
            return !canAccessPremiumContent
        }

        // 2. Special trigger handling (NON-PRO only)
        when (trigger) {
            // Onboarding triggers return here and never reach the seen-onboarding check; any mode
            // other than HARD or SOFT gives false.
            PaywallTrigger.ONBOARDING_PRELOAD,
            PaywallTrigger.ONBOARDING_CTA -> {
                // Always show if mode is HARD or SOFT.
                return listOf(PaywallMode.HARD, PaywallMode.SOFT).contains(paywallMode)
            }

            else -> {
                // For other triggers, follow the rules below.
            }
        }

        // 3. Hard mode always wins
        if (paywallMode == PaywallMode.HARD) {
            // For non-Pro users, HARD shows the paywall on every trigger whether or not the
            // onboarding paywall was seen.
            return true
        }

        // 4. Other modes: interplay with onboarding paywall
        val hasSeenOnboardingPaywall = featureFlags.loadPreference(PreferencesRepositoryImpl.onboardingPaywallSeenKey, false).getOrNull() == true

        // A failed or missing preference read falls back to false, so the user counts as not
        // having seen it and the paywall shows.
        return if (hasSeenOnboardingPaywall) {
            when (trigger) {
                // After the onboarding paywall was seen, only this trigger can still show it, and
                // only when the configuration marks it visible.
                PaywallTrigger.RAMEN_UPDATE_FLOW -> monetizationConfiguration.visible
                else -> {
                    // The trigger is not part of the allowed list for soft visibility
                    false
                }
            }
        } else {
            true
        }
    }
}
