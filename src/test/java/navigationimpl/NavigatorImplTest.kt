/*
 * Builds NavigatorImpl from mostly real collaborators and reflective stubs, hosts it on a
 * three-destination NavHost, and drives it through navigateTo, navigateBack, navigateToScreen and
 * sendNavigationResult, checking the controller's current route after each step.
 * PaywallScreenUseCaseImpl is also tested directly for the premium case and the not-hard case.
 * Everything shares one settings stub, in which every SettingsSnapshot method returns SOFT except
 * getIcon, which returns HARD.
 */
package navigationimpl

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.analytics4.EntryPoint
import app.billing2.PurchaseRepository
import app.config2.ConfigSnapshot
import app.config2.SettingsSnapshot
import app.errors.NetworkErrorMapper
import app.featureflags.FeatureFlagsManager
import app.galdarel.GetCanGenerateQualabexUseCaseImpl
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.logging2.CompositeLogger
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper
import app.navigation2.NavigationCommand
import app.navigation2.RecordingNavigator
import app.navigation4.RouteScreen
import app.network.ApiService
import app.raldalor.ResultRoute
import app.review.ReviewFlowPolicy
import app.storage3.Fetcher
import app.upgrade.UpgradeRepository
import billing.PaywallMode
import featureflags.repository.LocalFeatureFlagsRepositoryImpl
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import localstore.YouniverseLocalDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import qualabex.QualabexRepositoryImpl
import retrofit2.Call
import retrofit2.Retrofit
import userconfig.UserConfigProvider

/** The navigator AppComponent builds (case 7) on a NavHost: back, results, and the paywall the settings choose. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigatorImplTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val tmp = TemporaryFolder()

    /**
     * A minimal screen whose route "name" is registered in the NavHost below. Its String type
     * parameter matches the "Ada" result sent back in the result test.
     */
    private object NameScreen : RouteScreen<String>() {
        override val route = "name"
        override val path = "name_result_id"
    }

    /**
     * Returns a dynamic proxy in which every method answers by its name only. A stub that answers
     * null can serve only methods with object return types, because a null returned for a
     * primitive return type throws.
     */
    private inline fun <reified T> stub(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val logger = CompositeLogger(emptySet())

    // The settings make the creativity tab's paywall hard.
    private val settings = stub<SettingsSnapshot> { if (it == "getIcon") PaywallMode.HARD else PaywallMode.SOFT }

    /**
     * Assembles PaywallScreenUseCaseImpl. The premium flag is the single value observeUpgrade
     * emits. The QualabexRepositoryImpl inside gets a localhost Retrofit, the fixed token "token"
     * and its own q preferences file, so it shares no state with the feature flags store.
     */
    private fun paywalls(premium: Boolean): PaywallScreenUseCaseImpl {
        val upgrade = object : UpgradeRepository { override fun observeUpgrade() = flowOf(premium) }
        val qualabex = QualabexRepositoryImpl(
            Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java), logger,
            NetworkErrorMapper(), PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "q.preferences_pb") }),
            YouniverseLocalDataStore(RuntimeEnvironment.getApplication()),
            object : Fetcher { override suspend fun <T> getTokenForCall(call: Call<T>) = "token" },
        )
        val canGenerate = GetCanGenerateQualabexUseCaseImpl(
            qualabex, UserConfigProvider(settings), GetMaxDailyDreamboothTagGenerationsUseCaseImpl(settings), upgrade,
        )
        return PaywallScreenUseCaseImpl(settings, GetPaywallTypeUseCaseImpl(settings), PaywallLocationCodeMapper(settings), canGenerate, upgrade)
    }

    /**
     * Counts calls to the close callback given to NavigationHostContent. It is how the back test
     * sees the app close.
     */
    private var closed = 0
    /**
     * Assigned inside setContent, so it is usable only after the rule has composed, which
     * navigator() waits for.
     */
    private lateinit var nav: NavHostController

    /**
     * Builds the navigator and composes the host. Each test calls this once, because a compose
     * rule accepts setContent only once.
     */
    private fun navigator(): NavigatorImpl {
        val flags = FeatureFlagsManager(
            LocalFeatureFlagsRepositoryImpl(PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "f.preferences_pb") }), logger)
        )
        val hooks = NavigationHooks(
            Unit, Unit, Unit, Unit, Unit, Unit, Unit, Unit, Unit, Unit, Unit,
            stub<ConfigSnapshot> { null }, logger, stub<ReviewFlowPolicy> { null },
        )
        val navigator = NavigatorImpl(
            hooks, GetPaywallTypeUseCaseImpl(settings), stub<ConfigSnapshot> { null }, settings, flags,
            RecordingNavigator().navigator, paywalls(premium = false),
        )
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") {
                composable("home") {}
                composable(NameScreen.route) {}
                // The paywall test expects this exact pattern to be the current route. The
                // {paywall_trigger} placeholder is how the entry point's name reaches the back
                // stack entry's arguments.
                composable("paywall_hard/{paywall_trigger}") {}
            }
            // Binds the navigator to this controller. The close lambda is what a back press on the
            // first screen calls.
            navigator.NavigationHostContent(nav, { closed++ }, stub<PurchaseRepository> { null }, logger)
        }
        // Waits for composition to finish, so that nav is assigned before any command runs.
        rule.waitForIdle()
        return navigator
    }

    @Test
    fun backReturnsToThePreviousScreenAndClosesTheAppOnTheFirstOne() {
        val navigator = navigator()
        runBlocking { navigator.navigateTo(NavigationCommand.NavigateTo(NameScreen)) }
        rule.waitForIdle()
        assertEquals("name", nav.currentDestination?.route)

        runBlocking { navigator.navigateBack(false) }
        rule.waitForIdle()
        assertEquals("home", nav.currentDestination?.route)
        assertEquals(0, closed)

        runBlocking { navigator.navigateBack(false) }
        rule.waitForIdle()
        // Going back from home, the start destination, closes the app instead of popping, so the
        // count goes from 0 to 1.
        assertEquals(1, closed)
    }

    @Test
    fun aScreenOpenedForAResultHandsItToTheCallerAndCloses() {
        val navigator = navigator()
        val command = NavigationCommand.ResultCommand.NavigateTo(NameScreen)
        // Launched instead of run under runBlocking, so the test goes on even if navigateToScreen
        // stays suspended waiting for a result. Unconfined starts the call at once on this thread.
        CoroutineScope(Dispatchers.Unconfined).launch { navigator.navigateToScreen(command) }
        rule.waitForIdle()
        assertEquals("name", nav.currentDestination?.route)

        // Sending a result for NameScreen should complete the command's pendingResult with "Ada"
        // and pop back to home. The three checks that follow test exactly that.
        runBlocking { navigator.sendNavigationResult(NameScreen, "Ada") }
        rule.waitForIdle()
        assertTrue(command.pendingResult.isCompleted)
        assertEquals("Ada", runBlocking { command.pendingResult.await() })
        assertEquals("home", nav.currentDestination?.route)
    }

    @Test
    fun aPaywallOpensTheOneTheSettingsChooseForItsEntryPoint() {
        val navigator = navigator()
        // The settings stub makes CREATIVITY's paywall hard, so the navigator should open the hard
        // paywall route.
        runBlocking { navigator.navigateTo(NavigationCommand.NavigateTo(ResultRoute.Paywall(EntryPoint.CREATIVITY))) }
        rule.waitForIdle()
        assertEquals("paywall_hard/{paywall_trigger}", nav.currentDestination?.route)
        // The trigger argument holds the entry point's enum name as a string.
        assertEquals("CREATIVITY", nav.currentBackStackEntry?.arguments?.getString("paywall_trigger"))
    }

    @Test
    fun aPremiumUserGetsTheConsumableVariantOfThatPaywall() {
        // With observeUpgrade emitting true, the same hard setting for CREATIVITY yields the
        // consumable variant of the hard paywall.
        val screen = runBlocking { paywalls(premium = true).getPaywallScreen<Any>(EntryPoint.CREATIVITY) }
        assertEquals(ResultRoute.TriggerPaywallRoute.PaywallHardConsumable<Any>(EntryPoint.CREATIVITY), screen)
    }

    @Test
    fun anEntryPointWhoseSettingIsNotHardGetsTheSoftPaywall() {
        // The settings' page maps to the default paywall setting, which the settings here make soft.
        val screen = runBlocking { paywalls(premium = false).getPaywallScreen<Any>(EntryPoint.SETTINGS) }
        assertEquals(ResultRoute.TriggerPaywallRoute.PaywallSoft<Any>(EntryPoint.SETTINGS), screen)
    }
}
