/*
 * Tests PaywallViewModel against billing built on an oracle that talks to a StubServer, with
 * SettingsSnapshot and ConfigSnapshot answered by proxies. PaywallTestBase assembles the graph.
 * Its ScreenController records each purchase screen and performs it through
 * MonetizationManagerImpl, and its NotificationScheduler records reminders. Its RecordingNavigator
 * shows the paywall closing when sendNavigationResult is called. Tests wait for Content state with
 * a paywallScreenResult before acting, then check the variant the settings choose, the trial
 * toggle, paid and unpaid purchases, and restore. BillingClient.payNextPurchaseForTest decides
 * whether the next purchase is paid and is reset after every test.
 */
package com.dormevan.remini.ui.monetization

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.analytics4.EntryPoint
import app.billing.Period
import app.billing.testMonopoly
import app.billing2.PurchaseRepository
import app.config2.ConfigSnapshot
import app.config2.SettingsSnapshot
import app.generation.model.GenerateAction
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.logging2.CompositeLogger
import app.monetization.impl.GetActiveSubscriptionDetailsUseCaseImpl
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.monetization.impl.GetPurchasableSubscriptionDetailsUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper
import app.monetization.impl.PaywallPriceResolverFacade
import app.navigation2.RecordingNavigator
import app.navigation3.PaywallScreenUseCase
import app.navigation4.ConsumablePurchaseScreen
import app.navigation4.Destination
import app.navigation4.NavigationOptions
import app.navigation4.Screen
import app.navigation4.SubscriptionPurchaseScreen
import app.paywall3.PaywallEvent
import app.paywall3.PaywallState
import app.raldalor.PaywallResult
import app.raldalor.ResultRoute
import app.ui.hooks.ScreenController
import billing.PaywallMode
import com.android.billingclient.api.BillingClient
import com.dormevan.oracle.testOracle
import com.dormevan.remini.domain.notifications.entities.NotificationInfo
import cyderel.ViewAction
import data.paywall.PaywallRepositoryImpl
import java.io.Serializable
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import migration.AndroidContextProvider
import monetization.MonetizationManagerImpl
import navbar.SetShouldHideBottomNavigationBarUseCase
import notifications.domain.NotificationScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qualabex.GetCanGenerateQualabexUseCase
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import preferences.PreferenceDataStore
import java.io.File
import stubs.StubServer
import stubs.settingsPointingAt

/** Helpers shared by the paywall view-model tests: billing stand-in, settings stub, recorded navigation. */
open class PaywallTestBase {
    /**
     * Inside apply, oracle refers to the server's own table, which registers credits_10 as
     * granting one training. The class property oracle below is not yet built at this point.
     */
    val server = StubServer.start(0).apply { oracle.consumables["credits_10"] = mapOf("trainings" to 1) }
    /**
     * The oracle reads its settings from the server, so server must be initialized first. setup
     * and downloadSettings run blocking while the test instance is constructed.
     */
    val oracle = testOracle(settingsPointingAt(server)).apply { runBlocking { setup(); downloadSettings(0) {} } }
    val monopoly = testMonopoly(oracle)
    val app = ApplicationProvider.getApplicationContext<Application>()
    val logger = CompositeLogger(emptySet())
    val purchases = MonetizationManagerImpl(monopoly, oracle, logger)
    val recording = RecordingNavigator()
    /**
     * Purchase calls need an Activity, so one is built without a visible window.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).get()

    @After
    fun stop() {
        // The flag is reset so that every test starts with purchases unpaid unless it sets the
        // flag itself.
        BillingClient.payNextPurchaseForTest = false
        server.stop()
    }

    /**
     * The answer function gets the method name and its return type, so settings can be matched by
     * either one.
     */
    inline fun <reified T> proxy(crossinline answer: (String, Class<*>) -> Any?) = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> answer(method.name, method.returnType) } as T

    /** Settings: the creativity paywall is hard, every other one soft; paywall style 2; a weekly subscription with a 3-day trial. */
    val settings = proxy<SettingsSnapshot> { name, type ->
        when {
            // The order of the branches matters. getIcon is matched by name before the type rule,
            // so it alone returns HARD while any other PaywallMode method returns SOFT.
            name == "getIcon" -> PaywallMode.HARD
            type == PaywallMode::class.java -> PaywallMode.SOFT
            // getUrl and getTitle are matched before the general String rule, which would
            // otherwise answer "".
            name == "getUrl" -> "premium_weekly_3d"
            name == "getTitle" -> "credits_10"
            // Every other Int answers 2, which is the variant the first test expects. Any return
            // type not covered gets an empty String array.
            type == Int::class.javaPrimitiveType -> 2
            type == Boolean::class.javaPrimitiveType -> false
            type == String::class.java -> ""
            else -> emptyArray<String>()
        }
    }

    /** The paywall route for a trigger; which route the settings pick is the navigation layer's job. */
    val paywallScreens = object : PaywallScreenUseCase {
        // Every trigger yields a PaywallSoft route carrying its entry point. The paid test expects
        // to see this route again as the navigation result.
        override suspend fun <T : Any> getPaywallScreen(entryPoint: EntryPoint) = ResultRoute.TriggerPaywallRoute.PaywallSoft<T>(entryPoint)
    }

    /** Runs purchase screens the way the navigation executor does: on the purchase repository, with an activity. */
    val bought = mutableListOf<Screen<*>>()
    val screens = object : ScreenController {
        override fun setVisible(visible: Boolean) = Unit
        override fun showDialog(navController: NavHostController, onBackStackEmpty: Function0<Unit>, lifecycleOwner: LifecycleOwner, activity: Activity?) = Unit
        override fun onEvent(destination: Destination, options: NavigationOptions?) = Unit
        override fun onEventData(screen: Screen<*>, data: Serializable?) = Unit
        @Suppress("UNCHECKED_CAST")
        override suspend fun <T, D : Screen<T>> fetch(screen: D, action: NavigationOptions?): T {
            // The screen is recorded before dispatching, so a purchase that then fails still shows
            // up in bought.
            bought += screen
            // The result is cast to the screen's type without a check. Any screen that is not a
            // purchase fails the test.
            return when (screen) {
                is SubscriptionPurchaseScreen -> purchases.upgradeSubscription(activity, screen.subscriptionId)
                is ConsumablePurchaseScreen -> purchases.purchase(activity, screen.consumableId)
                else -> error("not a purchase: $screen")
            } as T
        }
    }

    /**
     * Each scheduled reminder is stored as a pair of delay and notification info, in call order.
     */
    val scheduled = mutableListOf<Pair<Duration, NotificationInfo>>()

    /** Built as ViewModelCImpl case 15 builds it. */
    fun paywall(trigger: EntryPoint): PaywallViewModel {
        // Billing setup runs on every build, including when one test builds two view models.
        runBlocking { monopoly.setup() }
        val canGenerate = object : GetCanGenerateQualabexUseCase {
            override suspend fun invoke(action: GenerateAction) = true
        }
        // The constructor takes its arguments by position. The ConfigSnapshot proxy answers null
        // for everything, and SavedStateHandle carries the trigger as paywall_trigger.
        return PaywallViewModel(
            GetPurchasableSubscriptionDetailsUseCaseImpl(purchases, settings, GetPaywallTypeUseCaseImpl(settings), PaywallLocationCodeMapper(settings), logger),
            purchases, paywallRepository(), settings, PaywallLocationCodeMapper(settings),
            GetActiveSubscriptionDetailsUseCaseImpl(purchases, logger),
            object : NotificationScheduler {
                override fun scheduleNotification(delay: Duration, notificationInfo: NotificationInfo) { scheduled += delay to notificationInfo }
            },
            AndroidContextProvider(app), GetPaywallTypeUseCaseImpl(settings), PaywallLocationCodeMapper(settings),
            SavedStateHandle(mapOf("paywall_trigger" to trigger)), proxy<ConfigSnapshot> { _, _ -> null }, settings,
            recording.navigator, screens, logger, paywallScreens, PaywallPriceResolverFacade(settings, PaywallLocationCodeMapper(settings)),
            monopoly, SetShouldHideBottomNavigationBarUseCase(), canGenerate,
            GetMaxDailyDreamboothTagGenerationsUseCaseImpl(settings),
        ).apply { initialize() }
    }

    /**
     * The temporary file is created and deleted at once, giving DataStore a unique path with no
     * existing file.
     */
    fun paywallStore() = PreferenceDataStore(PreferenceDataStoreFactory.create { File.createTempFile("paywall", ".preferences_pb").apply { delete() } })

    /**
     * Each call gets its own store, so paywall preferences are not shared between view models
     * built in one test.
     */
    fun paywallRepository() = PaywallRepositoryImpl(paywallStore(), logger)

    fun runUntil(done: () -> Boolean) {
        // Ten-second deadline; idleFor advances the main looper's clock 100 ms per pass so delayed
        // posts fire.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        // A timeout fails the test here.
        assertTrue(done())
    }

    /**
     * Unwraps each queued ViewAction into its event. It throws if the LiveData is empty or holds
     * another ViewAction kind.
     */
    fun actions(vm: cyderel.BaseViewModel<*, *, *>) = vm.actionsLiveData.value!!.map { (it as ViewAction.ActualAction).action }

    /**
     * Only sendNavigationResult calls count as the paywall closing with a result.
     */
    fun results() = recording.calls.filter { it.first == "sendNavigationResult" }

    /**
     * Takes the first value observeConnection emits, which the tests read as the current premium
     * flag.
     */
    fun premium() = runBlocking { purchases.observeConnection().first() }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallViewModelTest : PaywallTestBase() {
    private fun PaywallViewModel.content(): PaywallState.Content {
        // Content alone is not enough; the test also waits until paywallScreenResult is set before
        // interacting.
        runUntil { viewState is PaywallState.Content && paywallScreenResult != null }
        return viewState as PaywallState.Content
    }

    @Test
    fun theSettingsChooseTheVariantForTheTrigger() {
        val creativity = paywall(EntryPoint.CREATIVITY)
        // CREATIVITY picks HARD through getIcon, and the variant is 2 from the Int rule.
        assertEquals(PaywallMode.HARD to 2, creativity.paywallMode to creativity.paywallVariant)
        // HOME gets SOFT through the PaywallMode type rule.
        assertEquals(PaywallMode.SOFT, paywall(EntryPoint.HOME).paywallMode)
        // A hard paywall can't be left with back; a soft one can.
        creativity.content()
        // Two back presses on the hard paywall, then an idle so anything they posted has run.
        creativity.onBackClicked(); creativity.onBackClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results().isEmpty())
    }

    @Test
    fun theTrialToggleChangesTheSubscriptionBought() {
        val vm = paywall(EntryPoint.HOME)
        val content = vm.content()
        // With the trial toggle off, the displayed subscription has no free trial period.
        assertEquals(null, content.getDisplayedSubscriptionDetails()!!.freeTrialPeriod)
        vm.onTrialControllerClicked(true)
        val trial = (vm.viewState as PaywallState.Content).getDisplayedSubscriptionDetails()!!
        assertEquals(Period(3, 1), trial.freeTrialPeriod)
        // The flag is set only after toggling, so just this purchase is paid.
        BillingClient.payNextPurchaseForTest = true
        vm.onContinueClicked()
        runUntil { results().isNotEmpty() }
        // Exactly one screen was bought, and its id is the one getUrl supplies.
        assertEquals(listOf(SubscriptionPurchaseScreen("premium_weekly_3d")), bought)
        // The trial bought gets its reminder two days before it ends.
        assertEquals(Duration.ofDays(1), scheduled.single().first)
    }

    @Test
    fun anUnpaidAnswerLeavesThePaywallOpenAndTheUserFree() {
        val vm = paywall(EntryPoint.HOME)
        vm.content()
        // payNextPurchaseForTest is left false, so this purchase comes back unpaid.
        vm.onContinueClicked()
        runUntil { actions(vm).isNotEmpty() }
        // An unpaid answer produces only ShowTerms as its event.
        assertEquals(listOf(PaywallEvent.ShowTerms), actions(vm))
        assertTrue(results().isEmpty())
        // Loading is cleared, so the paywall can be used again.
        assertEquals(false, (vm.viewState as PaywallState.Content).isLoading)
        assertEquals(false, premium())
    }

    @Test
    fun aPaidAnswerClosesThePaywallAndMakesTheUserPremium() {
        val vm = paywall(EntryPoint.HOME)
        vm.content()
        BillingClient.payNextPurchaseForTest = true
        vm.onContinueClicked()
        runUntil { results().isNotEmpty() }
        // The result carries the same PaywallSoft route for HOME that paywallScreens built.
        assertEquals(ResultRoute.TriggerPaywallRoute.PaywallSoft<PaywallResult>(EntryPoint.HOME), results().single().second)
        // Premium status arrives asynchronously, so the test waits up to 10 s for
        // observeConnection to emit true.
        assertTrue(runBlocking { kotlinx.coroutines.withTimeout(10_000) { purchases.observeConnection().first { it } } })
        // No trial was selected here, so no reminder is scheduled.
        assertTrue(scheduled.isEmpty())
    }

    @Test
    fun restoreWithNothingToRestoreClosesThePaywall() {
        val vm = paywall(EntryPoint.HOME)
        vm.content()
        // Restore runs with the server holding no purchase.
        vm.onRestorePurchasesClicked()
        runUntil { actions(vm).isNotEmpty() }
        // With nothing to restore, ClosePaywall is the only event.
        assertEquals(listOf(PaywallEvent.ClosePaywall), actions(vm))
        // The user stays free after the restore.
        assertEquals(false, premium())
    }
}
