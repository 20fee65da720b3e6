/*
 * Renders PaywallScreen for a view model from PaywallTestBase.paywall with the HOME entry point
 * and waits until its state is Content. It then ticks the "Not sure yet?" checkbox and presses
 * Continue. The test checks the purchase recorded in bought and that the trial flag stays on. Both
 * waits are capped at 10 000 ms because the state and the purchase arrive asynchronously.
 */
package app.paywall

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.analytics4.EntryPoint
import app.navigation4.SubscriptionPurchaseScreen
import app.paywall3.PaywallState
import com.dormevan.remini.ui.monetization.PaywallTestBase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallScreenTest : PaywallTestBase() {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun theTrialCheckboxTurnsTheTrialOnAndContinueBuysTheSubscriptionShown() {
        val vm = paywall(EntryPoint.HOME)
        rule.setContent { PaywallScreen(vm) }
        // waitUntil throws if the state has not become Content within 10 000 ms.
        rule.waitUntil(10_000) { vm.viewState is PaywallState.Content }
        rule.onNodeWithText("Not sure yet?").performClick()
        // Lets recomposition show the new label before it is looked up.
        rule.waitForIdle()
        rule.onNodeWithText("Free trial enabled").assertExists()
        rule.onNodeWithText("Continue").performClick()
        rule.waitUntil(10_000) { bought.isNotEmpty() }
        // Exactly one purchase: the subscription shown once the trial is on.
        assertEquals(listOf(SubscriptionPurchaseScreen("premium_weekly_3d")), bought)
        assertEquals(true, (vm.viewState as PaywallState.Content).forceFreeTrialEnabled)
    }
}
