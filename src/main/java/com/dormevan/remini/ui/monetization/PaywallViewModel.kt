/*
 * Runs a paywall screen on top of StatefulViewModel, whose state starts as PaywallUiState.Loading
 * and is filled by setStateBasedOnSubscriptionDetails, launched from initialize. The entry point
 * read from SavedStateHandle fixes the paywall mode and variant code once, at construction, and
 * every analytics event below is tagged with those three values. The user handlers only act on a
 * Content state: they copy it through updateState, use isLoading and closeRequested to block
 * repeated taps, and send one-off actions through sendAction. A purchase goes through
 * secondaryNavigationManager.fetch, and every way out of the screen ends in finishPaywall, which
 * launches navigateBack.
 */
package com.dormevan.remini.ui.monetization

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import data.paywall.PaywallRepositoryImpl
import tracking.EventLogger as AnalyticsTracker
import app.analytics4.EntryPoint
import app.analytics4.UiEvent
import app.billing.BillingRepository
import navbar.SetShouldHideBottomNavigationBarUseCase as ShouldHideBottomNavigationBarUseCase
import app.config2.ConfigSnapshot as AppConfiguration
import app.config2.SettingsSnapshot as MonetizationConfiguration
import migration.AndroidContextProvider as ContextProvider
import migration.AndroidContextProvider as ContextProviderImpl
import app.logging2.CompositeLogger
import app.monetization.PaywallPriceResolver as GetPaywallInfoUseCase
import app.monetization.GetActiveSubscriptionDetailsUseCase
import app.monetization.GetPurchasableSubscriptionDetailsUseCase
import app.monetization.impl.PaywallPriceResolverFacade as GetPaywallInfoUseCaseImpl
import app.monetization.impl.GetActiveSubscriptionDetailsUseCaseImpl
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.monetization.impl.GetPurchasableSubscriptionDetailsUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper
import app.billing2.PurchaseRepository as RestorePurchasesUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper as PaywallDataMapper
import app.paywall.toPaywallLocationCode as toPaywallLocation
import app.navigation2.Navigator
import app.navigation3.PaywallScreenUseCase
import app.navigation4.SubscriptionPurchaseScreen
import app.paywall3.PaywallState as PaywallUiState
import app.paywall3.PaywallEvent as PaywallViewAction
import app.paywall3.setStateBasedOnSubscriptionDetails
import app.paywall3.navigateBack
import app.config2.SettingsSnapshot as SessionRepository
import app.error.ReminiError
import app.ui.hooks.ScreenController
import qualabex.GetCanGenerateQualabexUseCase as AppReviewUseCase
import qualabex.GetMaxDailyDreamboothTagGenerationsUseCase as PaywallCloseUseCase
import qualabex.GetCanGenerateQualabexUseCase as AppReviewUseCaseImpl
import qualabex.GetMaxDailyDreamboothTagGenerationsUseCase as PaywallCloseUseCaseImpl
import app.raldalor.PaywallResult
import app.raldalor.ResultRoute
import base.functional.Result
import billing.PaywallMode
import billing.PurchaseState
import billing.RestoreResult
import com.dormevan.dawn.ai.R
import com.dormevan.remini.domain.notifications.entities.NotificationChannelInfo
import com.dormevan.remini.domain.notifications.entities.NotificationInfo
import kotlinx.coroutines.launch
import notifications.domain.NotificationScheduler
import notifications.domain.NotificationScheduler as NotificationSchedulerImpl
import cyderel.StatefulViewModel
import java.time.Duration

/**
 * The constructor takes implementation types; the ones not declared as val are stored below under
 * the interface or alias types the rest of the class uses.
 */
class PaywallViewModel(
    purchaseUseCase: GetPurchasableSubscriptionDetailsUseCaseImpl,
    val restorePurchasesUseCase: RestorePurchasesUseCaseImpl,
    val userRepository: PaywallRepositoryImpl,
    val sessionRepository: SessionRepository,
    paywallDataMapper: PaywallDataMapper,
    getActiveSubscriptionDetailsUseCase: GetActiveSubscriptionDetailsUseCaseImpl,
    notificationScheduler: NotificationSchedulerImpl,
    contextProvider: ContextProviderImpl,
    getPaywallTypeUseCase: GetPaywallTypeUseCaseImpl,
    paywallLocationCodeMapper: PaywallLocationCodeMapper,
    savedStateHandle: SavedStateHandle,
    val appConfiguration: AppConfiguration,
    val monetizationConfiguration: MonetizationConfiguration,
    val navigationManager: Navigator,
    val secondaryNavigationManager: ScreenController,
    analyticsTracker: CompositeLogger,
    val getPaywallScreenUseCase: PaywallScreenUseCase,
    paywallPriceResolver: GetPaywallInfoUseCaseImpl,
    billingRepository: BillingRepository,
    val shouldHideBottomNavigationBarUseCase: ShouldHideBottomNavigationBarUseCase,
    appReviewUseCase: AppReviewUseCaseImpl,
    paywallCloseUseCase: PaywallCloseUseCaseImpl
) : StatefulViewModel<PaywallUiState, PaywallViewAction>(PaywallUiState.Loading) {

    /**
     * These public fields hold the constructor arguments under their declared types, so the calls
     * in this class go through those types.
     */
    val purchaseUseCase: GetPurchasableSubscriptionDetailsUseCase = purchaseUseCase
    val getActiveSubscriptionDetailsUseCase: GetActiveSubscriptionDetailsUseCase = getActiveSubscriptionDetailsUseCase
    val notificationScheduler: NotificationScheduler = notificationScheduler
    val contextProvider: ContextProvider = contextProvider
    val analyticsTracker: AnalyticsTracker = analyticsTracker
    val paywallPriceResolver: GetPaywallInfoUseCase = paywallPriceResolver
    val appReviewUseCase: AppReviewUseCase = appReviewUseCase
    val paywallCloseUseCase: PaywallCloseUseCase = paywallCloseUseCase

    /**
     * Falls back to HOME when the key "paywall_trigger" is missing from the saved state, so the
     * mode and variant below always have an entry point to map from.
     */
    val paywallTrigger: EntryPoint =
        savedStateHandle.get<EntryPoint>("paywall_trigger") ?: EntryPoint.HOME
    /**
     * Computed once when the view model is built, so a later change in the mapping's inputs does
     * not reach an open paywall.
     */
    val paywallMode: PaywallMode = getPaywallTypeUseCase.getPaywallType(paywallTrigger.toPaywallLocation())
    val paywallVariant: Int = paywallLocationCodeMapper.getPaywallCode(paywallTrigger.toPaywallLocation())

    /**
     * Set before closing starts, so a second close tap does nothing until the flag is cleared
     * again; onBackClicked also sets it, which leaves a later onCloseClicked with nothing to do.
     */
    var closeRequested = false

    /**
     * Stays null until the last coroutine in initialize has finished.
     */
    var paywallScreenResult: ResultRoute.TriggerPaywallRoute<PaywallResult>? = null

    override fun initialize() {
        // The three launches run independently, and the PaywallDisplayed log below runs without
        // waiting for them. If the state is not yet Content when the event is built, getProductIds
        // gives an empty list.
        viewModelScope.launch { setStateBasedOnSubscriptionDetails(this@PaywallViewModel, false) }
        analyticsTracker.log(
            UiEvent.PaywallDisplayed(
                paywallTrigger = paywallTrigger,
                paywallType = paywallMode,
                paywallStyle = paywallVariant,
                availableSubscriptionIdentifiers = getProductIds()
            )
        )
        // The count goes up on every initialize call, not once per paywall session.
        viewModelScope.launch { userRepository.increasePaywallDisplayingCount() }

        viewModelScope.launch {
            // The bottom bar is made visible in every case except a HARD paywall opened from
            // CREATIVITY or QUALABEX.
            if ((paywallTrigger != EntryPoint.CREATIVITY && paywallTrigger != EntryPoint.QUALABEX)
                || paywallMode != PaywallMode.HARD
            ) {
                // For example, a HARD paywall from QUALABEX skips this call, while a HARD paywall
                // from HOME or a non-HARD paywall from CREATIVITY makes it. The call always runs
                // before the screen lookup in the same coroutine.
                shouldHideBottomNavigationBarUseCase(true)
            }

            paywallScreenResult = getPaywallScreenUseCase.getPaywallScreen(paywallTrigger)
        }
    }

    /**
     * Returns zero, one or two ids, free-trial subscription first, and an empty list in any state
     * other than Content; a subscription with a null id is left out.
     */
    fun getProductIds(): List<String> {
        return (viewModelState as? PaywallUiState.Content)?.let {
            listOfNotNull(it.subscriptionWithFreeTrialDetails?.id, it.subscriptionWithNoFreeTrialDetails?.id)
        } ?: emptyList()
    }

    /**
     * Tracks the dismissal unless the paywall is left after a successful purchase,
     * then continues with [loadPaywallScreen].
     *
     * @param result the result of the purchase
     */
    fun finishPaywall(result: PurchaseResult, forceNavigation: Boolean) {
        // a successful purchase is not tracked as a dismissal
        if (result != PurchaseResult.SUCCESS) {
            // Uses the product ids of the current state, so the event carries the same identifiers
            // as PaywallDisplayed once Content is loaded.
            analyticsTracker.log(
                UiEvent.PaywallDismissed(
                    paywallTrigger = paywallTrigger,
                    paywallType = paywallMode,
                    paywallStyle = paywallVariant,
                    availableSubscriptionIdentifiers = getProductIds()
                )
            )
        }
        // forceNavigation is passed through unchanged: onContinueClicked passes true after a
        // purchase, and the close and back paths pass false.
        viewModelScope.launch { navigateBack(this@PaywallViewModel, forceNavigation) }
    }

    /**
     * called when back arrow button is pressed
     */
    fun onBackClicked() {
        // In Loading, or once the exit offer has been shown, the else branch applies. On a HARD
        // paywall that branch does nothing, so back is ignored there.
        val contentState = viewModelState as? PaywallUiState.Content
        if (contentState != null && !contentState.hasShownExitOffer) {
            // The first back press on Content shows the exit offer and re-enables purchasing
            // instead of leaving; the screen stays open.
            updateState(contentState.copy(isPurchaseEnabled = true, isExitOfferVisible = true))
        } else {
            //on a paywall that is not hard, clicking on back arrow is like clicking on cross (close button)
            if (paywallMode != PaywallMode.HARD) {
                closeRequested = true
                finishPaywall(
                    result = PurchaseResult.DISMISSED,
                    forceNavigation = false
                )
            }
        }
    }


    fun onCloseClicked() {
        if (!closeRequested) {
            closeRequested = true
            // The ad check runs inside the coroutine, so it reads the state as of when the
            // coroutine runs, not as of the tap.
            viewModelScope.launch {
                //do not close the paywall if the ad is loading
                if (viewModelState is PaywallUiState.Content && (viewModelState as PaywallUiState.Content).isLoadingAd) {
                    // The flag is cleared so the user can tap close again after the ad has
                    // finished loading; this tap itself is dropped.
                    closeRequested = false
                    return@launch
                }
                finishPaywall(
                    result = PurchaseResult.DISMISSED,
                    forceNavigation = false
                )
            }
        }
    }

    fun onContinueClicked() {
        //update state to block user interaction to prevent multiple purchases
        val contentState = (viewModelState as? PaywallUiState.Content) ?: return
        // Without displayed subscription details the tap is ignored, and isLoading is never set.
        val selectedSubscription = contentState.getDisplayedSubscriptionDetails() ?: return
        if (!contentState.isLoading) {
            // isLoading is set on the state copy taken at the tap; later writes in this method
            // reuse that same copy, so any state changes made while the purchase screen is open
            // are replaced by it.
            updateState(contentState.copy(isLoading = true))

            analyticsTracker.log(
                UiEvent.PaywallPurchaseTapped(
                    paywallTrigger = paywallTrigger,
                    paywallType = paywallMode,
                    paywallStyle = paywallVariant,
                    availableSubscriptionIdentifiers = getProductIds()
                )
            )
            viewModelScope.launch {
                // fetch suspends while the purchase screen is open and returns its result, either
                // a Success with a PurchaseState or an Error.
                val purchaseResult =
                    secondaryNavigationManager.fetch(SubscriptionPurchaseScreen(subscriptionId = selectedSubscription.id), null)

                when (purchaseResult) {
                    is Result.Success<PurchaseState> -> {
                        //update state to unblock user interaction
                        updateState(contentState.copy(isLoading = false))

                        // Every branch leaves isLoading false. PendingPurchase keeps the paywall
                        // open with no event and no action.
                        when (val purchaseState = purchaseResult.value) {
                            is PurchaseState.Purchased -> {
                                // A reminder is scheduled only when the purchased subscription has
                                // a free trial period and the trial switch was on at the time of
                                // the tap.
                                selectedSubscription.freeTrialPeriod?.let { freeTrialPeriod ->
                                    if (contentState.forceFreeTrialEnabled) {
                                        // timeUnit selects a day multiplier for value: 1 gives
                                        // value days, 2 gives value × 7, 3 gives value × 30, and
                                        // anything else gives value × 365. For example, value 1
                                        // with timeUnit 2 gives 7 days, so the reminder fires
                                        // after 5 days.
                                        val trialDuration = when (freeTrialPeriod.timeUnit) {
                                            1 -> Duration.ofDays(freeTrialPeriod.value.toLong())
                                            2 -> Duration.ofDays(freeTrialPeriod.value * 7L)
                                            3 -> Duration.ofDays(freeTrialPeriod.value * 30L)
                                            else -> Duration.ofDays(freeTrialPeriod.value * 365L)
                                        }
                                        // remind the user two days before the free trial ends
                                        val reminderDelay =
                                            trialDuration.minus(Duration.ofDays(2L)).coerceAtLeast(Duration.ZERO)
                                        // The strings are read from the provider's context when
                                        // the purchase completes, so they follow the locale in
                                        // effect at that moment.
                                        val title = contextProvider.context.getString(R.string.trial_reminder_notification_title)
                                        val subtitle = contextProvider.context.getString(R.string.trial_reminder_notification_subtitle)
                                        val appName = contextProvider.context.getString(R.string.app_name)
                                        // The channel uses the id "default" and shows the app name
                                        // as its name.
                                        val channelInfo = NotificationChannelInfo("default", appName)
                                        val notificationInfo = NotificationInfo(
                                            1,
                                            R.drawable.ic_logotype,
                                            title,
                                            subtitle,
                                            channelInfo
                                        )
                                        // If the trial is shorter than two days, for example value
                                        // 1 with timeUnit 1, the delay is coerced to zero.
                                        notificationScheduler.scheduleNotification(reminderDelay, notificationInfo)
                                    }
                                }
                                analyticsTracker.log(
                                    UiEvent.UserConverted(
                                        paywallTrigger = paywallTrigger,
                                        paywallType = paywallMode,
                                        paywallStyle = paywallVariant,
                                        subscriptionIdentifier = purchaseState.purchasedSubscriptionId,
                                        availableSubscriptionIdentifiers = getProductIds()
                                    )
                                )
                                // SUCCESS keeps finishPaywall from logging a dismissal, and true
                                // is passed to navigateBack as forceNavigation.
                                finishPaywall(PurchaseResult.SUCCESS, true)
                            }

                            PurchaseState.PendingPurchase -> {
                                //do nothing
                            }

                            PurchaseState.CancelledPurchase -> {
                                // The reported id is always the free-trial subscription's id,
                                // whichever subscription was selected.
                                val productId = contentState.subscriptionWithFreeTrialDetails?.id ?: ""
                                analyticsTracker.log(
                                    UiEvent.PaywallPurchaseFail(
                                        paywallTrigger = paywallTrigger,
                                        paywallType = paywallMode,
                                        paywallStyle = paywallVariant,
                                        subscriptionIdentifier = productId,
                                        availableSubscriptionIdentifiers = getProductIds()
                                    )
                                )
                                // A cancelled purchase and a failed fetch both end in ShowTerms,
                                // with isLoading already cleared.
                                sendAction(PaywallViewAction.ShowTerms)
                            }
                        }
                    }

                    is Result.Error<ReminiError> -> {
                        //update state to unblock user interaction
                        updateState(contentState.copy(isLoading = false))

                        sendAction(PaywallViewAction.ShowTerms)
                    }
                }
            }
        }
    }

    /**
     * The trial switch: with the free trial on, the subscription shown and bought is the one with the
     * free trial; off, the one without.
     */
    fun onTrialControllerClicked(freeTrialEnabled: Boolean) {
        val contentState = (viewModelState as? PaywallUiState.Content) ?: return
        // Besides choosing which subscription is shown, this flag decides in onContinueClicked
        // whether a trial reminder is scheduled after a purchase.
        updateState(contentState.copy(forceFreeTrialEnabled = freeTrialEnabled))
    }

    fun openTermsUrl(url: String) {
        // The event always carries LANDING as its trigger, whatever entry point opened this
        // paywall.
        analyticsTracker.log(
            UiEvent.TosExplored(
                tosTrigger = EntryPoint.LANDING
            )
        )
        sendAction(PaywallViewAction.OpenUrlInBrowser(url))
    }

    fun onRestorePurchasesClicked() {
        // Uses the same isLoading guard as onContinueClicked, so a restore and a purchase cannot
        // both be in progress.
        val contentState = (viewModelState as? PaywallUiState.Content) ?: return
        if (!contentState.isLoading) {
            updateState(contentState.copy(isLoading = true))
            analyticsTracker.log(
                UiEvent.PaywallRestoreTapped(
                    paywallTrigger = paywallTrigger,
                    paywallType = paywallMode,
                    paywallStyle = paywallVariant
                )
            )
            viewModelScope.launch {
                // Only Success and Error results are handled below; isLoading is cleared in both
                // branches, again by writing back the state copy taken at the tap.
                val result = restorePurchasesUseCase.refreshPurchases()
                if (result is Result.Success<RestoreResult>) {
                    //update state to unblock user interaction
                    updateState(contentState.copy(isLoading = false))

                    when (result.value) {
                        // Each restore outcome maps to exactly one action: RESTORED sends
                        // RestorePurchases, NOTHING_TO_RESTORE sends ClosePaywall, and an error
                        // sends ContinueWithFreeTrial. The screen decides what each action does.
                        RestoreResult.RESTORED -> {
                            sendAction(PaywallViewAction.RestorePurchases)
                        }

                        RestoreResult.NOTHING_TO_RESTORE -> {
                            sendAction(PaywallViewAction.ClosePaywall)
                        }
                    }
                }
                if (result is Result.Error<ReminiError>) {
                    //update state to unblock user interaction
                    updateState(contentState.copy(isLoading = false))

                    sendAction(PaywallViewAction.ContinueWithFreeTrial)
                }
            }
        }
    }

    /**
     * Like openTermsUrl, logs with LANDING as the trigger and then sends the same OpenUrlInBrowser
     * action.
     */
    fun openPrivacyUrl(url: String) {
        analyticsTracker.log(
            UiEvent.PnExplored(
                pnTrigger = EntryPoint.LANDING
            )
        )
        sendAction(PaywallViewAction.OpenUrlInBrowser(url))
    }

    fun setProcessing(isProcessing: Boolean) {
        val contentState = (viewModelState as? PaywallUiState.Content) ?: return
        // Inverts the flag: while processing is true, purchasing is disabled. It does nothing
        // before Content is loaded.
        updateState(contentState.copy(isPurchaseEnabled = !isProcessing))
    }
}
