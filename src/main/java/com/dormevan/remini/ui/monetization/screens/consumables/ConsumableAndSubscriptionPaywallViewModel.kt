/*
 * Drives a paywall screen that offers one subscription and one consumable side by side, plus a
 * restore-purchases option. The entry point read from saved state sets the paywall mode and group
 * code once, at construction, and every analytics event carries these three values. initialize
 * must be called to load both products into a Content state, because the purchase and restore
 * handlers return early until that state exists. Each purchase or restore sets a loading flag on
 * the state and runs its flow in viewModelScope. Each flow ends either by navigating back through
 * dismissPaywall or by sending a one-shot action for the screen to handle.
 */
package com.dormevan.remini.ui.monetization.screens.consumables

import app.analytics4.EntryPoint
import app.analytics4.UiEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import data.paywall.PaywallRepositoryImpl
import billing.PaywallMode
import billing.PurchaseState
import billing.RestoreResult
import navbar.SetShouldHideBottomNavigationBarUseCase as ShouldHideBottomNavigationBarUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.galdarel.ResetDreamboothFlowCountUseCase
import base.functional.getOrNull
import base.functional.onError
import base.functional.onSuccess
import app.generation.model.GenerateAction
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.logging2.CompositeLogger
import app.paywall.toPaywallLocationCode as toPaywallLocation
import app.monetization.impl.GetConsumableDetailsUseCaseImpl
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.monetization.impl.GetPurchasableSubscriptionDetailsUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper
import app.billing2.PurchaseRepository
import cyderel.StatefulViewModel
import app.navigation2.Navigator
import app.paywall2.PaywallAction
import app.paywall2.PaywallState
import app.paywall2.navigateBack
import app.navigation4.ConsumablePurchaseScreen
import app.navigation4.SubscriptionPurchaseScreen
import app.raldalor.PaywallResult
import app.raldalor.ResultRoute
import app.ui.hooks.ScreenController
import app.navigation3.PaywallScreenUseCase

/**
 * Starts in PaywallState.Initial. The mode and group lookups are used only in init, while the
 * other dependencies are kept as fields for later calls.
 */
@HiltViewModel
class ConsumableAndSubscriptionPaywallViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    paywallLocationUseCase: GetPaywallTypeUseCaseImpl,
    paywallLocationInfoMapper: PaywallLocationCodeMapper,
    private val restorePurchasesManager: PurchaseRepository,
    private val paywallRepository: PaywallRepositoryImpl,
    internal val navigator: Navigator,
    private val screenController: ScreenController,
    internal val analyticsTracker: CompositeLogger,
    private val paywallScreenUseCase: PaywallScreenUseCase,
    internal val shouldHideBottomNavigationBarUseCase: ShouldHideBottomNavigationBarUseCase,
    private val getPurchasableSubscriptionDetailsUseCase: GetPurchasableSubscriptionDetailsUseCaseImpl,
    private val getConsumableDetailsUseCase: GetConsumableDetailsUseCaseImpl,
    private val getMaxDailyDreamboothTagGenerationsUseCase: GetMaxDailyDreamboothTagGenerationsUseCaseImpl,
    private val resetDreamboothFlowCountUseCase: ResetDreamboothFlowCountUseCase
) : StatefulViewModel<PaywallState, PaywallAction>(
    PaywallState.Initial
) {

    /**
     * Entry point passed under the "paywall_trigger" key; when the key is absent or holds null,
     * HOME is used.
     */
    private val paywallLocation: EntryPoint =
        savedStateHandle.get<EntryPoint>("paywall_trigger") ?: EntryPoint.HOME

    /**
     * Resolved once in init from the entry point, then reused unchanged by every analytics event,
     * as is paywallGroup below.
     */
    private val paywallType: PaywallMode
    private val paywallGroup: Int

    /**
     * Set by initialize only after its coroutine has handled the bottom bar, so it stays null
     * until that coroutine reaches the assignment.
     */
    var paywallScreen: ResultRoute.TriggerPaywallRoute<PaywallResult>? = null

    init {
        paywallType = paywallLocationUseCase.getPaywallType(
            paywallLocation.toPaywallLocation()
        )

        paywallGroup = paywallLocationInfoMapper.getPaywallCode(
            paywallLocation.toPaywallLocation()
        )
    }

    /**
     * Launches three independent coroutines and logs one display event in between. Nothing fixes
     * the order in which the product fetch, the display counter and the bottom-bar work finish.
     */
    override fun initialize() {
        viewModelScope.launch {
            setStateFromProductDetails()
        }

        // getProductIds reads the state as it is when this line runs, and returns an empty list
        // unless the state is already Content.
        analyticsTracker.onStateChanged(
            UiEvent.PaywallDisplayed(
                paywallLocation,
                paywallType,
                paywallGroup,
                getProductIds()
            )
        )

        viewModelScope.launch {
            paywallRepository.increasePaywallDisplayingCount()
        }

        viewModelScope.launch {
            // The bottom bar is kept visible only for a HARD paywall opened from CREATIVITY or
            // QUALABEX; every other combination hides it.
            if ((paywallLocation != EntryPoint.CREATIVITY && paywallLocation != EntryPoint.QUALABEX) || (paywallType != PaywallMode.HARD)) {
                shouldHideBottomNavigationBarUseCase.invoke(true)
            }

            paywallScreen =
                paywallScreenUseCase.getPaywallScreen(paywallLocation)
        }
    }


    /**
     * Collects the ids of the products in a Content state, subscription first and consumable
     * second, skipping either one whose details or id is null. For example, a subscription "s"
     * with no consumable gives ["s"]. Any other state gives an empty list.
     */
    fun getProductIds(): List<String> {
        return viewModelState.let { currentState ->
            when (currentState) {
                is PaywallState.Content -> {
                    val productIds = mutableListOf<String>()
                    currentState.subscriptionDetails?.id?.let {
                        productIds.add(it)
                    }
                    currentState.consumableDetails?.id?.let {
                        productIds.add(it)
                    }
                    productIds
                }
                else -> emptyList()
            }
        }
    }

    /**
     * Fetches the subscription for this entry point and then the consumable, one after the other;
     * getOrNull turns a failed result into null.
     */
    private suspend fun setStateFromProductDetails() {
        // fetch subscription
        val subscriptionDetails = getPurchasableSubscriptionDetailsUseCase.getPurchasableSubscriptionDetails(paywallLocation.toPaywallLocation(), false).getOrNull()

        // fetch consumable
        val consumableDetails = getConsumableDetailsUseCase.getConsumableDetails(null).getOrNull()

        // Both products are required. If either is missing, the screen gets DismissNetworkError
        // and the state is left as it was, so the purchase and restore handlers keep returning
        // early.
        if (subscriptionDetails == null || consumableDetails == null) {
            sendAction(PaywallAction.DismissNetworkError)

            return
        }

        // Both loading flags start false, so the first tap on a product or on restore is accepted.
        updateState(
            PaywallState.Content(
                subscriptionDetails = subscriptionDetails,
                consumableDetails = consumableDetails,
                dailyPremiumGenerations = getMaxDailyDreamboothTagGenerationsUseCase.invoke(true),
                isLoading = false,
                isLoadingRestore = false
            )
        )
    }

    /**
     * Logs a dismissal event for every mode except SUCCESSFUL_PURCHASE, then always navigates back
     * in a coroutine, passing success through.
     */
    fun dismissPaywall(dismissMode: DismissModes, success: Boolean) {
        when (dismissMode) {
            // A successful purchase is not tracked as a dismissal
            DismissModes.SUCCESSFUL_PURCHASE -> {}
            else -> {
                analyticsTracker.onStateChanged(
                    UiEvent.PaywallDismissed(
                        paywallLocation,
                        paywallType,
                        paywallGroup,
                        getProductIds()
                    )
                )
            }
        }

        viewModelScope.launch {
            navigateBack(success = success)
        }
    }

    /**
     * A HARD paywall ignores back presses; in any other mode, back dismisses with success false.
     */
    fun onBackPressed() {

        if (paywallType != PaywallMode.HARD)
            dismissPaywall(DismissModes.BACK, success = false)
    }

    /** The terms and privacy links: the screen opens the url in the browser. */
    fun openUrl(action: PaywallAction.OpenUrlInBrowser) {
        sendAction(action)
    }

    /**
     * Needs a Content state with subscription details. While isLoading is true, further taps are
     * ignored, so a second purchase flow cannot start on top of the first.
     */
    fun onSubscriptionClicked() {
        val currentState = (viewModelState as? PaywallState.Content) ?: return
        val selectedProduct = currentState.subscriptionDetails ?: return

        if (!currentState.isLoading) {
            updateState(currentState.copy(isLoading = true))

            analyticsTracker.onStateChanged(
                UiEvent.PaywallPurchaseTapped(
                    paywallLocation,
                    paywallType,
                    paywallGroup,
                    getProductIds()
                )
            )

            viewModelScope.launch {
                // The purchase result arrives here. Every branch first clears isLoading by copying
                // the snapshot taken at tap time, so the state returns to that snapshot rather
                // than to whatever it held in the meantime.
                screenController.fetch(SubscriptionPurchaseScreen(selectedProduct.id), null).onSuccess {

                    updateState(currentState.copy(isLoading = false))

                    when (it) {

                        is PurchaseState.Purchased -> {
                            // Resets the count for GENERATE_TAG before the conversion event and
                            // the dismissal; the consumable path does no such reset.
                            resetDreamboothFlowCountUseCase.resetDreamboothFlowCount(GenerateAction.GENERATE_TAG)

                            analyticsTracker.onStateChanged(
                                UiEvent.UserConverted(
                                    paywallLocation,
                                    paywallType,
                                    paywallGroup,
                                    it.purchasedSubscriptionId,
                                    getProductIds()
                                )
                            )
                            dismissPaywall(DismissModes.SUCCESSFUL_PURCHASE, true)
                        }

                        is PurchaseState.PendingPurchase -> Unit
                        is PurchaseState.CancelledPurchase -> {
                            // A cancelled purchase logs a failure event naming the selected
                            // subscription, then sends the same DismissNetworkError action used
                            // when products fail to load. No navigation happens here. A pending
                            // purchase, above it, only clears the loading flag.
                            analyticsTracker.onStateChanged(
                                UiEvent.PaywallPurchaseFail(
                                    paywallLocation,
                                    paywallType,
                                    paywallGroup,
                                    selectedProduct.id,
                                    getProductIds()
                                )
                            )

                            sendAction(PaywallAction.DismissNetworkError)
                        }
                    }
                }.onError {
                    // A failed purchase flow gets the same action as a cancellation, but no
                    // failure event is logged.
                    updateState(currentState.copy(isLoading = false))

                    sendAction(PaywallAction.DismissNetworkError)
                }
            }
        }
    }

    /**
     * Mirrors onSubscriptionClicked for the consumable. Both buttons share the isLoading flag, so
     * a tap on either one blocks the other until its flow ends.
     */
    fun onConsumableClicked() {
        val currentState = (viewModelState as? PaywallState.Content) ?: return
        val selectedProduct = currentState.consumableDetails ?: return
        if (!currentState.isLoading) {
            updateState(currentState.copy(isLoading = true))

            analyticsTracker.onStateChanged(
                UiEvent.PaywallPurchaseTapped(
                    paywallLocation,
                    paywallType,
                    paywallGroup,
                    getProductIds()
                )
            )
            viewModelScope.launch {
                screenController.fetch(ConsumablePurchaseScreen(selectedProduct.id), null)
                    .onSuccess { transactionResult ->

                        updateState(currentState.copy(isLoading = false))

                        when (transactionResult) {
                            is PurchaseState.Purchased -> {
                                // The conversion event lists only the consumable id, not the ids
                                // of both products as on the subscription path.
                                analyticsTracker.onStateChanged(
                                    UiEvent.UserConverted(
                                        paywallLocation,
                                        paywallType,
                                        paywallGroup,
                                        transactionResult.purchasedSubscriptionId,
                                        listOf(selectedProduct.id)
                                    )
                                )

                                dismissPaywall(DismissModes.SUCCESSFUL_PURCHASE, true)
                            }

                            is PurchaseState.PendingPurchase -> Unit

                            is PurchaseState.CancelledPurchase -> {
                                // A cancelled consumable purchase logs no failure event; it only
                                // sends the action for the screen.
                                sendAction(PaywallAction.DismissNetworkError)
                            }
                        }
                    }
                    .onError {
                        updateState(currentState.copy(isLoading = false))
                        sendAction(PaywallAction.DismissNetworkError)
                    }
            }
        }
    }

    /**
     * Uses its own isLoadingRestore flag, so a restore can start while a purchase flow holds
     * isLoading, and a purchase can start during a restore.
     */
    fun onRestorePurchasesClicked() {
        val currentState = (viewModelState as? PaywallState.Content) ?: return

        if (!currentState.isLoadingRestore) {

            updateState(currentState.copy(isLoadingRestore = true))

            analyticsTracker.onStateChanged(
                UiEvent.PaywallRestoreTapped(
                    paywallLocation,
                    paywallType,
                    paywallGroup
                )
            )

            // Each outcome first clears isLoadingRestore by copying the snapshot taken at tap
            // time. RESTORED then maps to DismissRestoreSuccess and NOTHING_TO_RESTORE to
            // DismissRestoreEmpty, while a failure sends DismissRestoreError.
            viewModelScope.launch {
                restorePurchasesManager.refreshPurchases()
                    .onSuccess {
                        updateState(currentState.copy(isLoadingRestore = false))
                        when (it) {
                            RestoreResult.RESTORED -> sendAction(PaywallAction.DismissRestoreSuccess)

                            RestoreResult.NOTHING_TO_RESTORE -> sendAction(PaywallAction.DismissRestoreEmpty)
                        }
                    }
                    .onError {
                        updateState(currentState.copy(isLoadingRestore = false))

                        sendAction(PaywallAction.DismissRestoreError)
                    }
            }
        }
    }
}
