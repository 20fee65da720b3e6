/*
 * Runs a paywall screen that sells one consumable product. It reads the entry point from saved
 * state and uses it to get the paywall type and price code. It loads the consumable details into a
 * Content state and reports display, dismissal, purchase, conversion and restore taps to
 * analytics. The purchase and restore handlers each take a snapshot of the Content state, set
 * their own loading flag, and run a suspending call in viewModelScope. They then clear the flag
 * from that same snapshot and either emit a one-shot PaywallEvent or go back through
 * refreshContent.
 */
package com.dormevan.remini.ui.monetization.screens.consumables

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import data.paywall.PaywallRepositoryImpl
import billing.PaywallMode
import billing.ConsumableDetails
import app.error.ReminiError
import billing.PurchaseState
import billing.RestoreResult
import app.navigation4.ConsumablePurchaseScreen
import navbar.SetShouldHideBottomNavigationBarUseCase as ShouldHideBottomNavigationBarUseCase
import base.functional.Result
import app.ui.hooks.ScreenController
import kotlinx.coroutines.launch
import app.logging2.CompositeLogger
import app.paywall.toPaywallLocationCode as toSourceId
import app.paywall2.navigateBackContinuation
import base.functional.onError
import base.functional.onSuccess
import app.paywall2.PaywallTarget
import app.monetization.impl.GetConsumableDetailsUseCaseImpl
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper
import app.billing2.PurchaseRepository
import app.navigation2.Navigator
import app.paywall2.PaywallEvent
import app.paywall2.PaywallState2
import cyderel.StatefulViewModel
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.raldalor.PaywallResult
import app.raldalor.ResultRoute
import app.navigation3.PaywallScreenUseCase
import app.analytics4.EntryPoint
import app.analytics4.UiEvent
import app.upgrade.UpgradeRepository
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl

class ConsumablePaywallViewModel(
    savedStateHandle: SavedStateHandle,
    getPaywallTypeUseCase: GetPaywallTypeUseCaseImpl,
    paywallPriceVariantRepository: PaywallLocationCodeMapper,
    val restorePurchasesUseCase: PurchaseRepository,
    val initialStateUseCase: PaywallRepositoryImpl,
    val navigationManager: Navigator,
    val secondaryNavigationManager: ScreenController,
    val analytics: CompositeLogger,
    val getPaywallScreenUseCase: PaywallScreenUseCase,
    val shouldHideBottomNavigationBarUseCase: ShouldHideBottomNavigationBarUseCase,
    val creditsProvider: GetConsumableDetailsUseCaseImpl,
    val billingManager: UpgradeRepository,
    val userSettings: PreferencesRepositoryImpl,
    val sessionManager: GetMaxDailyDreamboothTagGenerationsUseCaseImpl,
) : StatefulViewModel<PaywallState2, PaywallEvent>(initialState = PaywallState2.Idle) {
    /**
     * This is assigned only at the end of the last coroutine launched by initialize, after the
     * bottom-bar call returns. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var contentFactory: ResultRoute.TriggerPaywallRoute<PaywallResult>

    /**
     * If the "paywall_trigger" entry is missing or null, the trigger falls back to HOME. So
     * trigger is never null, and paywallType and priceVariant are always derived from some entry
     * point.
     */
    val trigger: EntryPoint =
        savedStateHandle.get<EntryPoint?>(key = "paywall_trigger") ?: EntryPoint.HOME

    val paywallType = getPaywallTypeUseCase.getPaywallType(trigger.toSourceId())

    /**
     * This is computed once at construction and sent as paywallStyle with every analytics event
     * here.
     */
    val priceVariant: Int =
        paywallPriceVariantRepository.getPaywallCode(trigger.toSourceId())

    /**
     * The three launches run independently. The PaywallDisplayed event below is sent without
     * waiting for fetchInitialData, so its identifier list holds the product only if Content was
     * already set by then.
     */
    override fun initialize() {
        viewModelScope.launch {
            fetchInitialData()
        }

        analytics.onStateChanged(
            UiEvent.PaywallDisplayed(
                paywallTrigger = trigger,
                paywallType = paywallType,
                paywallStyle = priceVariant,
                availableSubscriptionIdentifiers = getProductIds(),
            ),
        )

        viewModelScope.launch {
            initialStateUseCase.increasePaywallDisplayingCount()
        }

        viewModelScope.launch {
            // The bar stays visible only for a HARD paywall opened from CREATIVITY or QUALABEX;
            // a HARD paywall from HOME still hides it.
            if (
                (trigger != EntryPoint.CREATIVITY && trigger != EntryPoint.QUALABEX) ||
                paywallType != PaywallMode.HARD
            ) {
                shouldHideBottomNavigationBarUseCase.invoke(shouldHide = true)
            }

            contentFactory = getPaywallScreenUseCase.getPaywallScreen(trigger)
        }
    }

    /**
     * Returns at most one id. In Idle or GenericError state, or in Content with null details, it
     * returns an empty list. In Content with details it returns a single-element list holding that
     * id.
     */
    fun getProductIds(): List<String> {
        return (viewModelState as? PaywallState2.Content)
            ?.let { listOf(it.consumableDetails?.id).filterNotNull() }
            ?: emptyList()
    }

    /**
     * Passes null to getConsumableDetails. A success that carries a null value still produces
     * Content, but with no details, so onContinueClicked returns early. After an error the state
     * is GenericError, and both tap handlers below ignore taps because they require Content.
     */
    internal suspend fun fetchInitialData() {
        when (val credits = creditsProvider.getConsumableDetails(null)) {
            is Result.Success<ConsumableDetails?> -> {
                // The let passes the possibly null value through unchanged as consumableDetails.
                credits.value.let {
                    updateState(
                        PaywallState2.Content(
                            isLoading = false,
                            isLoadingRestore = false,
                            target = PaywallTarget.TRAIN,
                            dailyProGenerationsNumber = sessionManager.invoke(true),
                            consumableDetails = it,
                        )
                    )
                }
            }
            is Result.Error<ReminiError> -> updateState(PaywallState2.GenericError)
        }
    }

    /**
     * Only the purchase path passes reason 1, which skips the dismissal event. shouldNavigate is
     * handed to navigateBackContinuation: true after a purchase, false from the close button.
     */
    fun refreshContent(reason: Int, shouldNavigate: Boolean) {
        // Reason 1 comes from a completed purchase; any other reason is tracked as a dismissal.
        if (reason != 1) {
            analytics.onStateChanged(
                UiEvent.PaywallDismissed(
                    paywallTrigger = trigger,
                    paywallType = paywallType,
                    paywallStyle = priceVariant,
                    availableSubscriptionIdentifiers = getProductIds(),
                ),
            )
        }
        viewModelScope.launch {
            navigateBackContinuation(shouldNavigate)
        }
    }

    /**
     * On a HARD paywall a close tap does nothing at all, with no analytics and no navigation. On
     * any other type it logs a dismissal and calls navigateBackContinuation(false).
     */
    fun onCloseClicked() {
        if (paywallType != PaywallMode.HARD) {
            refreshContent(2, false)
        }
    }

    /**
     * Explains why the credits are not free (the daily limit of the plan) in a dialog.
     */
    fun onWhyNotFreeClicked() {
        sendAction(PaywallEvent.WhyNotFreeClicked)
    }

    /**
     * Taps are ignored unless the state is Content with non-null details and no purchase is
     * already loading. The isLoading check keeps a second tap from starting a second purchase
     * screen.
     */
    fun onContinueClicked() {
        val currentState = viewModelState as? PaywallState2.Content ?: return
        val selectedPackage = currentState.consumableDetails ?: return
        if (currentState.isLoading) return

        // currentState is captured before the launch. Every result branch rebuilds state from this
        // snapshot, not from whatever state is current when the result arrives.
        updateState(currentState.copy(isLoading = true))

        analytics.onStateChanged(
            UiEvent.PaywallPurchaseTapped(
                paywallTrigger = trigger,
                paywallType = paywallType,
                paywallStyle = priceVariant,
                availableSubscriptionIdentifiers = getProductIds(),
            ),
        )

        viewModelScope.launch {
            secondaryNavigationManager
                .fetch(
                    screen = ConsumablePurchaseScreen(
                        consumableId = selectedPackage.id,
                    ),
                    action = null,
                )
                .onSuccess {
                    // The loading flag is cleared for every result. A PendingPurchase then leaves
                    // the screen otherwise unchanged.
                    updateState(currentState.copy(isLoading = false))
                    when (it) {
                        is PurchaseState.Purchased -> {
                            analytics.onStateChanged(
                                UiEvent.UserConverted(
                                    paywallTrigger = trigger,
                                    paywallType = paywallType,
                                    paywallStyle = priceVariant,
                                    availableSubscriptionIdentifiers = getProductIds(),
                                    subscriptionIdentifier = it.purchasedSubscriptionId,
                                ),
                            )
                            // Reason 1 skips the PaywallDismissed event and calls
                            // navigateBackContinuation(true).
                            refreshContent(1, true)
                        }
                        PurchaseState.CancelledPurchase -> sendAction(
                            PaywallEvent.BackClicked,
                        )
                        PurchaseState.PendingPurchase -> Unit
                    }
                }
                .onError {
                    // A failed fetch is handled the same way as a cancelled purchase: the flag is
                    // cleared and BackClicked is emitted.
                    updateState(currentState.copy(isLoading = false))
                    sendAction(PaywallEvent.BackClicked)
                }
        }
    }

    /**
     * isLoadingRestore is separate from isLoading, so a restore can start while a purchase is in
     * flight, and the other way round.
     */
    fun onRestorePurchasesClicked() {
        val currentState = viewModelState as? PaywallState2.Content ?: return
        if (currentState.isLoadingRestore) return

        updateState(currentState.copy(isLoadingRestore = true))

        // Unlike the other events, this one carries no availableSubscriptionIdentifiers.
        analytics.onStateChanged(
            UiEvent.PaywallRestoreTapped(
                paywallTrigger = trigger,
                paywallType = paywallType,
                paywallStyle = priceVariant,
            ),
        )

        viewModelScope.launch {
            restorePurchasesUseCase
                .refreshPurchases()
                .onSuccess {
                    updateState(currentState.copy(isLoadingRestore = false))
                    when (it) {
                        // Each restore outcome maps to one event: RESTORED emits
                        // RestorePurchasesClicked, NOTHING_TO_RESTORE emits CloseClicked, and an
                        // error emits ContinueClicked. The collector of these events decides what
                        // the screen does.
                        RestoreResult.RESTORED -> sendAction(PaywallEvent.RestorePurchasesClicked)
                        RestoreResult.NOTHING_TO_RESTORE -> sendAction(PaywallEvent.CloseClicked)
                    }
                }
                .onError {
                    updateState(currentState.copy(isLoadingRestore = false))
                    sendAction(PaywallEvent.ContinueClicked)
                }
        }
    }
}
