/*
 * Checks NavigationInterceptorImpl wired with a delegate, a plain executor, a custom executor for
 * purchases and an unconfined scope. The custom executor needs the controller, and the controller
 * needs the delegate. A Provider therefore hands the controller over on demand, and the init block
 * sets it once the delegate exists. One test attaches a real NavHostController with two Compose
 * routes and drives back presses. The other starts a purchase with nothing attached and checks the
 * error and its log.
 */
package app.navigation

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.analytics4.UiEvent
import app.billing2.PurchaseRepository
import app.error.ReminiError
import app.listeners.EventListener
import app.logging2.CompositeLogger
import app.navigation4.SubscriptionPurchaseScreen
import app.raldalor.NavigationRoute
import base.functional.Result
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigationinterception.NavigationInterceptorDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The screen controller AppComponent builds (cases 12 to 15): actions reach the NavController, purchases need an activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationInterceptorTest {
    /**
     * Every event passed to the logger lands in this list.
     */
    private val events = mutableListOf<UiEvent>()
    private val logger = CompositeLogger(setOf(object : EventListener {
        override fun onEventReceived(event: UiEvent) { events += event }
    }))
    // No purchase may start without an activity.
    private val purchases = Proxy.newProxyInstance(PurchaseRepository::class.java.classLoader, arrayOf(PurchaseRepository::class.java)) { _, m, _ ->
        throw UnsupportedOperationException(m.name)
    } as PurchaseRepository

    /**
     * lateinit, because the Provider reads it only when asked, after init has set it.
     */
    private lateinit var controller: NavigationInterceptorImpl
    private val delegate = NavigationInterceptorDelegate(
        NavigationExecutorImpl(logger), CustomNavigationExecutorImpl(purchases, logger, Provider { controller }),
        CoroutineScope(Dispatchers.Unconfined),
    )

    init {
        controller = NavigationInterceptorImpl(delegate)
    }

    @Test
    fun backPopsTheCurrentScreenAndClosesTheAppOnTheFirstOne() {
        // A real activity, taken through its setup lifecycle, backs the NavHostController.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val nav = NavHostController(activity)
        // ComposeNavigator has to be in the provider before a graph with composable destinations
        // is set.
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = "home") {
            composable("home") {}
            composable(NavigationRoute.FeatureFlagsRoute.route) {}
        }
        var closed = 0
        // Attaches the NavController, the close callback and the activity; the callback counts how
        // often the app would close.
        controller.showDialog(nav, { closed++ }, activity, activity)

        controller.onEvent(NavigationRoute.FeatureFlagsRoute, null)
        // The main looper is idled after each action, so any work it queued has run before the
        // route is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("feature_flags_configuration", nav.currentDestination?.route)

        // setVisible(false) acts as back here: the first press pops to home without closing.
        controller.setVisible(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("home", nav.currentDestination?.route)
        assertEquals(0, closed)

        // The second back, on the start screen, calls close once instead of popping.
        controller.setVisible(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("home", nav.currentDestination?.route)
        assertEquals(1, closed)
    }

    @Test
    fun aPurchaseBeforeAnActivityIsAttachedAnswersANavigationErrorAndLogsIt() {
        // showDialog was never called, so no activity is attached, and the purchase proxy would
        // throw if reached.
        val result = runBlocking { controller.fetch(SubscriptionPurchaseScreen("pro_weekly"), null) }

        val error = (result as Result.Error).error
        assertEquals(ReminiError.Category.NAVIGATION, error.category)
        // The same error object is logged exactly once, as ErrorOccurred.
        assertEquals(listOf(UiEvent.ErrorOccurred(error)), events)
    }
}
