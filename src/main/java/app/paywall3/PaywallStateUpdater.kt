/*
 * Builds the paywall's content state from subscription details fetched in parallel. A feature list
 * is first picked from the monetization configuration by trigger and variant. Three lookups then
 * run concurrently in the caller's scope, and all are awaited. If none succeeds, a close event is
 * sent. Otherwise each failed lookup becomes null in a PaywallState.Content handed to the view
 * model's updateState.
 */
package app.paywall3

import app.analytics4.EntryPoint
import app.generation.model.GenerateAction
import base.functional.Result
import billing.ChoicePaywallConfiguration
import billing.PaywallTrigger
import com.dormevan.remini.ui.monetization.PaywallViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.paywall.toPaywallLocationCode as toPaywallTrigger

/**
 * Suspends until all three async lookups finish; they are children of the receiver scope, and
 * awaitAll rethrows if any of them throws rather than returning a failed Result.
 */
internal suspend fun CoroutineScope.setStateBasedOnSubscriptionDetails(viewModel: PaywallViewModel, isTrialEligible: Boolean) {
    // Converted once so both purchasable-details lookups and the tag choice use the same trigger.
    val paywallTrigger = viewModel.paywallTrigger.toPaywallTrigger()

    // CREATIVITY takes the tags; other triggers take the aliases only for variant 2 and an empty
    // list otherwise, so softPaywallFeatures is never null.
    val catalogTags = when (paywallTrigger) {
        PaywallTrigger.CREATIVITY -> {
            val config = viewModel.monetizationConfiguration
            config.tags
        }
        else -> {
            // Only the third paywall code hides the configured aliases
            when (viewModel.paywallVariant) {
                2 -> {
                    val config = viewModel.monetizationConfiguration
                    config.aliases
                }
                else -> {
                    emptyArray<String>()
                }
            }
        }
    }.toList()


    // Destructuring is positional, so the names match the async order: intro offer (eligibility
    // true), weekly (eligibility false), then active subscription.
    val (
        introOfferSubscriptionDetailsResult,
        weeklySubscriptionDetailsResult,
        subscribedSubscriptionDetailsResult,
    ) = awaitAll(
        async { viewModel.purchaseUseCase.getPurchasableSubscriptionDetails(paywallTrigger = paywallTrigger, introOfferEligibility = true) },
        async { viewModel.purchaseUseCase.getPurchasableSubscriptionDetails(paywallTrigger = paywallTrigger, introOfferEligibility = false) },
        async { viewModel.getActiveSubscriptionDetailsUseCase.getActiveSubscriptionDetails() },
    )

    // Content is shown if any single lookup succeeds; e.g. only the active-subscription lookup
    // succeeding still yields content with both offer details null.
    if (listOf(weeklySubscriptionDetailsResult, introOfferSubscriptionDetailsResult, subscribedSubscriptionDetailsResult).none { it is Result.Success }) {
        // If every request failed we close the paywall
        viewModel.sendAction(PaywallEvent.ClosePaywall)
    } else {
        // Any Result other than Success maps to null here.
        val weeklySubscriptionDetails = (weeklySubscriptionDetailsResult as? Result.Success)?.value
        val introOfferSubscriptionDetails = (introOfferSubscriptionDetailsResult as? Result.Success)?.value
        val subscribedSubscriptionDetails = (subscribedSubscriptionDetailsResult as? Result.Success)?.value

        val settings = viewModel.sessionRepository
        // Arguments are positional and must follow the constructor's parameter order.
        val testOptions = ChoicePaywallConfiguration(
            settings.enabled,
            settings.key,
            settings.description,
            settings.height,
            settings.subtitle,
        )

        // Update the state based on the fetched subscription details
        PaywallState.Content(
            subscriptionWithFreeTrialDetails = introOfferSubscriptionDetails,
            subscriptionWithNoFreeTrialDetails = weeklySubscriptionDetails,
            choicePaywallConfiguration = testOptions,
            activeSubscriptionDetails = subscribedSubscriptionDetails,
            forceFreeTrialEnabled = isTrialEligible && introOfferSubscriptionDetails?.freeTrialPeriod != null,
            isLoading = false,
            isProPlanSelected = true,
            shouldComparisonSelectionBeShown = true,
            shouldScheduleSubscriptionReminderNotification = false,
            isLoadingAd = false,
            softPaywallFeatures = catalogTags,
            hasFreeGenerationsRemaining = viewModel.appReviewUseCase.invoke(GenerateAction.GENERATE_TAG),
            dailyFreeGenerationsNumber = viewModel.paywallCloseUseCase.invoke(false),
            dailyProGenerationsNumber = viewModel.paywallCloseUseCase.invoke(true),
            trainingGeneratedAvatarsCount = if (viewModel.paywallTrigger == EntryPoint.AVATAR_PACK_DETAILS) 20 else 48,
        )?.let { viewModel.updateState(it) }
    }
}
