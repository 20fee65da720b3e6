/*
 * Tests the settings screen's view model against a local stub server. At construction, the test
 * oracle is set up and downloads its settings, and the monopoly object is built on that oracle.
 * Each test then assembles the view model from real monetization, support and settings classes,
 * and initialize starts its work. Tests that need a subscription call premium before building the
 * view model. State settles asynchronously, so checks drive the paused main looper through
 * runUntil. The After hook resets the static purchase switch and stops the server, so no state
 * carries into the next test.
 */
package com.dormevan.remini.ui.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.billing.testMonopoly
import app.config2.ConfigSnapshot
import app.config3.DefaultStringTask
import app.domain.account.AccountRepository
import app.logging2.CompositeLogger
import app.monetization.impl.GetActiveSubscriptionDetailsUseCaseImpl
import app.monetization.impl.ShouldShowUpgradeToProUseCaseImpl
import app.analytics4.EntryPoint
import app.navigation2.NavigationCommand
import app.navigation2.RecordingNavigator
import app.raldalor.ResultRoute
import app.settings.compose.SettingsNavigationEvent
import app.settings.compose.SettingsState
import app.settings.user.UserSettings
import com.android.billingclient.api.BillingClient
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.oracle.testOracle
import customersupport.CustomerSupportImpl
import cyderel.ViewAction
import device.DefaultDeviceInfo
import devicechecks.DeviceInfoRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import monetization.MonetizationManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.settingsPointingAt
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Robolectric supplies the Android classes, and the plain Application means the app's own
 * Application class is not instantiated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {
    /**
     * Port 0 lets the stub server choose a free port, and settingsPointingAt(server) points the
     * clients at whichever port it got.
     */
    private val server = StubServer.start(0)
    /**
     * Setup and the settings download finish synchronously here, so every view model built later
     * starts from an oracle that already holds its settings.
     */
    private val oracle = testOracle(settingsPointingAt(server)).apply { runBlocking { setup(); downloadSettings(0) {} } }
    private val monopoly = testMonopoly(oracle)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val logger = CompositeLogger(emptySet())

    @After
    fun stop() {
        // payNextPurchaseForTest is static on BillingClient, so the purchase premium allowed would
        // otherwise still be allowed in the next test.
        BillingClient.payNextPurchaseForTest = false
        server.stop()
    }

    /**
     * Builds a dynamic implementation of interface T in which every method returns answer(method
     * name) and ignores its arguments. The returned value must fit each called method's return
     * type, or the call throws at run time.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?) = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> answer(method.name) } as T

    // Support e-mail address and the support-tab flag of the app configuration.
    private val config = proxy<ConfigSnapshot> { if (it == "getEmail") "support@example.com" else false }

    /** Built as ViewModelCImpl case 17 builds it. */
    private fun settingsViewModel(navigator: RecordingNavigator = RecordingNavigator()): SettingsViewModel {
        // One purchases instance backs both DeviceInfoRepository objects below, so the
        // subscription details and the upgrade decision read the same purchases.
        val purchases = MonetizationManagerImpl(monopoly, oracle, logger)
        // Every method of this account repository returns the same one-id set, which the support
        // email later lists as "AndroidId: android-42".
        val concierge = proxy<AccountRepository> { setOf(Id.Predefined.Internal.AndroidId("android-42")) }
        val support = DefaultStringTask(app, config, CustomerSupportImpl(app, concierge, oracle, DefaultDeviceInfo()))
        // initialize runs before the view model is returned, so state work has already started
        // when a test reads viewState.
        return SettingsViewModel(
            navigator.navigator, logger, DeviceInfoRepository(purchases),
            GetActiveSubscriptionDetailsUseCaseImpl(purchases, logger), support, UserSettings(config),
            ShouldShowUpgradeToProUseCaseImpl(DeviceInfoRepository(purchases)),
        ).apply { initialize() }
    }

    /**
     * Connects, allows the next purchase, buys premium_monthly from a Robolectric activity, then
     * waits until the connection flow reports true; withTimeout throws after 10 s if it never
     * does.
     */
    private fun premium() = runBlocking {
        monopoly.setup()
        BillingClient.payNextPurchaseForTest = true
        monopoly.purchaseSubscription(Robolectric.buildActivity(Activity::class.java).get(), "premium_monthly")
        withTimeout(10_000) { monopoly.isConnectedFlow().first { it } }
    }

    /**
     * Checks done for up to 10 s of wall time. Each round advances the paused main looper by 100
     * ms and then sleeps 5 ms so background threads can progress. The final assertTrue fails the
     * test if done never held.
     */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    @Test
    fun aFreeUserGetsTheUpgradeRow() {
        val vm = settingsViewModel()
        // With no purchase, the expected state has shouldUpgradeToPro true and isUserSubscribed
        // false.
        val free = SettingsState.Content(false, isUserSubscribed = false, shouldUpgradeToPro = true, shouldManageSubscription = false)
        // The whole state is compared by equality, so the wait ends only when every field matches.
        runUntil { vm.viewState == free }
    }

    @Test
    fun aPremiumUserGetsNoUpgradeRow() {
        // The purchase comes first so that it already exists when initialize in settingsViewModel
        // reads the subscription.
        premium()
        val vm = settingsViewModel()
        val subscribed = SettingsState.Content(false, isUserSubscribed = true, shouldUpgradeToPro = false, shouldManageSubscription = false)
        runUntil { vm.viewState == subscribed }
    }

    @Test
    fun manageSubscriptionOpensTheStorePageOfTheActiveProduct() {
        premium()
        val vm = settingsViewModel()
        // The expected result is a single navigation action that names the product premium bought.
        vm.onCancelSubscriptionClicked()
        runUntil { !vm.actionsLiveData.value.isNullOrEmpty() }
        // single() throws unless exactly one action is queued.
        val action = (vm.actionsLiveData.value!!.single() as ViewAction.ActualAction).action
        assertEquals(SettingsNavigationEvent.OpenSubscriptionManager("premium_monthly"), action)
    }

    @Test
    fun contactSupportEmailCarriesTheUsersIds() {
        val vm = settingsViewModel()
        // contactSupport suspends, so it is run to completion before the main looper is idled to
        // record the started activity.
        runBlocking { vm.contactSupport("My photos do not load") }
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity returns the intent the support code started through the application
        // context.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        val body = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body starts with the user's message, followed by the ids from the account proxy.
        assertTrue(body, body.startsWith("My photos do not load") && body.contains("AndroidId: android-42"))
        // The expected user id comes from the oracle's own setup, so the test depends on nothing
        // about the server's data.
        assertTrue(body, body.contains("User ID: ${oracle.safeSetup.value?.me?.id}"))
    }

    @Test
    fun upgradeOpensThePaywallFromSettings() {
        val navigator = RecordingNavigator()
        // awaitCall returns the first recorded navigator call as a pair of method name and
        // command.
        settingsViewModel(navigator).onUpgradeToPremium()
        val (name, command) = navigator.awaitCall()
        assertEquals("navigateToScreen", name)
        // The cast throws if the command is not a NavigateTo, which also fails the test.
        assertEquals(ResultRoute.Paywall(EntryPoint.SETTINGS), (command as NavigationCommand.ResultCommand.NavigateTo<*>).destination)
    }
}
