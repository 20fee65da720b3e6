package app.paywall3

import app.billing.Period
import billing.ChoicePaywallConfiguration
import billing.SubscriptionDetails

/**
 * State of the paywall.
 */
sealed class PaywallState {
    object Loading : PaywallState()
    /**
     * Both subscription details may be null; checkboxPaywallConfiguration defaults to null, so
     * callers may omit it.
     */
    data class Content(
        val subscriptionWithFreeTrialDetails: SubscriptionDetails?,
        val subscriptionWithNoFreeTrialDetails: SubscriptionDetails?,
        val choicePaywallConfiguration: ChoicePaywallConfiguration,
        val checkboxPaywallConfiguration: Any? = null,
        val activeSubscriptionDetails: SubscriptionDetails?,
        val forceFreeTrialEnabled: Boolean,
        val isLoading: Boolean,
        val isProPlanSelected: Boolean,
        val shouldComparisonSelectionBeShown: Boolean,
        val shouldScheduleSubscriptionReminderNotification: Boolean,
        val isLoadingAd: Boolean,
        val softPaywallFeatures: List<String>,
        val hasFreeGenerationsRemaining: Boolean,
        val dailyFreeGenerationsNumber: Int,
        val dailyProGenerationsNumber: Int,
        val trainingGeneratedAvatarsCount: Int,
        val isPurchaseEnabled: Boolean = true,
        val isExitOfferVisible: Boolean = false,
    ) : PaywallState() {
        /**
         * The exit offer has been shown once it is visible; a later back press leaves the paywall.
         */
        val hasShownExitOffer: Boolean
            get() = isExitOfferVisible

        /**
         * Returns the [SubscriptionDetails] with or without free trial,
         * based on [forceFreeTrialEnabled].
         */
        fun getDisplayedSubscriptionDetails() = if (forceFreeTrialEnabled) {
            // This can be null even when forceFreeTrialEnabled is true, because there is no
            // fallback to the no-trial details.
            subscriptionWithFreeTrialDetails
        } else {
            // This can be null when no details are available without a free trial.
            subscriptionWithNoFreeTrialDetails
        }

        /**
         * Returns the free trial [Period] of [subscriptionWithFreeTrialDetails],
         * or null if there are no such details.
         */
        fun getActiveSubscriptionPrice(): Period? = subscriptionWithFreeTrialDetails?.freeTrialPeriod
    }
}
