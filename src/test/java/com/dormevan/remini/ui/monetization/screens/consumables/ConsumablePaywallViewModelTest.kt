/*
 * Builds the consumable paywall view model, entered from the QUALABEX trigger, over the shared
 * fakes of PaywallTestBase and checks both outcomes of buying the credit pack. Each test waits for
 * the Content state before clicking continue. Unpaid, the purchase screen for credits_10 opens,
 * BackClicked is the only event and no result is sent. Paid, exactly one navigation result is
 * sent, and it carries the view model's contentFactory.
 */
package com.dormevan.remini.ui.monetization.screens.consumables

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.analytics4.EntryPoint
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.monetization.impl.GetConsumableDetailsUseCaseImpl
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper
import app.navigation4.ConsumablePurchaseScreen
import app.paywall2.PaywallEvent
import app.paywall2.PaywallState2
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.android.billingclient.api.BillingClient
import com.dormevan.remini.ui.monetization.PaywallTestBase
import devicechecks.DeviceInfoRepository
import kotlinx.coroutines.runBlocking
import navbar.SetShouldHideBottomNavigationBarUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsumablePaywallViewModelTest : PaywallTestBase() {

    /** Built as ViewModelCImpl case 4 builds it. */
    private fun paywall(): ConsumablePaywallViewModel {
        // runBlocking lets the suspending setup finish before the view model is constructed.
        runBlocking { monopoly.setup() }
        return ConsumablePaywallViewModel(
            SavedStateHandle(mapOf("paywall_trigger" to EntryPoint.QUALABEX)), GetPaywallTypeUseCaseImpl(settings),
            PaywallLocationCodeMapper(settings), purchases, paywallRepository(), recording.navigator, screens, logger,
            paywallScreens, SetShouldHideBottomNavigationBarUseCase(),
            GetConsumableDetailsUseCaseImpl(purchases, settings, logger), DeviceInfoRepository(purchases),
            PreferencesRepositoryImpl(paywallStore(), logger), GetMaxDailyDreamboothTagGenerationsUseCaseImpl(settings),
        ).apply { initialize() }
    }

    @Test
    fun anUnpaidCreditPackLeavesThePaywallOpen() {
        val vm = paywall()
        runUntil { vm.viewState is PaywallState2.Content }
        vm.onContinueClicked()
        runUntil { actions(vm).isNotEmpty() }
        // The purchase screen is recorded even though the purchase stays unpaid.
        assertEquals(listOf(ConsumablePurchaseScreen("credits_10")), bought)
        assertEquals(listOf(PaywallEvent.BackClicked), actions(vm))
        assertTrue(results().isEmpty())
    }

    @Test
    fun aPaidCreditPackClosesThePaywall() {
        val vm = paywall()
        runUntil { vm.viewState is PaywallState2.Content }
        // Set before the click, so the purchase started by onContinueClicked is the one that comes
        // back paid.
        BillingClient.payNextPurchaseForTest = true
        vm.onContinueClicked()
        runUntil { results().isNotEmpty() }
        // single() also fails if more than one result was sent; the second element of the pair is
        // the value handed back.
        assertEquals(vm.contentFactory, results().single().second)
    }
}
