/*
 * Builds the combined consumable-and-subscription paywall view model from real use cases over the
 * shared fakes of PaywallTestBase. It then checks what happens when a subscription purchase comes
 * back unpaid. The test waits for the Content view state, clicks subscribe and waits until the
 * view model has emitted an action. It then expects one opened purchase screen,
 * DismissNetworkError as the only action, no navigation result and premium() still false.
 */
package com.dormevan.remini.ui.monetization.screens.consumables

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.analytics4.EntryPoint
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.galdarel.ResetDreamboothFlowCountUseCase
import app.monetization.impl.GetConsumableDetailsUseCaseImpl
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.monetization.impl.GetPurchasableSubscriptionDetailsUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper
import app.navigation4.SubscriptionPurchaseScreen
import app.paywall2.PaywallAction
import app.paywall2.PaywallState
import com.dormevan.remini.ui.monetization.PaywallTestBase
import kotlinx.coroutines.runBlocking
import navbar.SetShouldHideBottomNavigationBarUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.RemoteApi
import userconfig.UserConfigProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsumableAndSubscriptionPaywallViewModelTest : PaywallTestBase() {

    /** Built as ViewModelCImpl case 3 builds it. */
    private fun paywall(): ConsumableAndSubscriptionPaywallViewModel {
        // setup is a suspending call, so runBlocking makes it finish before any use case below
        // reads the shared fakes.
        runBlocking { monopoly.setup() }
        // Any call on this RemoteApi fails with an error naming the method, so the test breaks if
        // the unpaid path reaches the count reset.
        val counts = proxy<RemoteApi> { name, _ -> error("$name: counts are reset only after a paid subscription") }
        return ConsumableAndSubscriptionPaywallViewModel(
            SavedStateHandle(mapOf("paywall_trigger" to EntryPoint.HOME)), GetPaywallTypeUseCaseImpl(settings),
            PaywallLocationCodeMapper(settings), purchases, paywallRepository(), recording.navigator, screens, logger,
            paywallScreens, SetShouldHideBottomNavigationBarUseCase(),
            GetPurchasableSubscriptionDetailsUseCaseImpl(purchases, settings, GetPaywallTypeUseCaseImpl(settings), PaywallLocationCodeMapper(settings), logger),
            GetConsumableDetailsUseCaseImpl(purchases, settings, logger), GetMaxDailyDreamboothTagGenerationsUseCaseImpl(settings),
            ResetDreamboothFlowCountUseCase(counts, GetMaxDailyDreamboothTagGenerationsUseCaseImpl(settings), UserConfigProvider(settings)),
        ).apply { initialize() }
    }

    @Test
    fun anUnpaidSubscriptionLeavesThePaywallOpenAndTheUserFree() {
        val vm = paywall()
        // runUntil waits for the loading started by initialize(), so the click only comes once the
        // state is Content.
        runUntil { vm.viewState is PaywallState.Content }
        vm.onSubscriptionClicked()
        runUntil { actions(vm).isNotEmpty() }
        // The purchase screen for the weekly product is recorded even though the purchase stays
        // unpaid.
        assertEquals(listOf(SubscriptionPurchaseScreen("premium_weekly_3d")), bought)
        assertEquals(listOf(PaywallAction.DismissNetworkError), actions(vm))
        // No navigation result means the paywall was not closed.
        assertTrue(results().isEmpty())
        assertEquals(false, premium())
    }
}
