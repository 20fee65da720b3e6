/*
 * Checks which stored setups make MonopolyImpl report the user as premium. premium() writes a
 * setup JSON with the given settings fields and active subscription ids, builds a MonopolyImpl on
 * an oracle over that context, applies the debug override through setLoading, and returns the
 * first value of isConnectedFlow. An override decides alone; otherwise an active subscription,
 * __is_free__ or __is_baseline__ each make the user premium, and none of them leaves the user
 * free.
 */
package app.billing

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import app.oracle.SetupPreferences
import com.dormevan.oracle.testOracle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The premium rule (SafeSetupFlowProvider) on a MonopolyImpl whose settings come from the stored setup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumRuleTest {

    private fun premium(settings: String = "", subscriptions: String = "", override: Boolean? = null): Boolean = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Both strings are spliced into the JSON as they are, so callers pass quoted ids such as
        // "\"premium_monthly\"" and whole "key":value pairs.
        SetupPreferences(context).setup = """{"settings":{$settings},"me":{"active_subscriptions_ids":[$subscriptions]}}"""
        val monopoly = testMonopoly(testOracle(context))
        monopoly.setLoading(override)
        monopoly.isConnectedFlow().first()
    }

    @Test
    fun theDebugOverrideWins() {
        // An override of false beats an active subscription; one of true needs nothing else.
        assertEquals(false, premium(subscriptions = "\"premium_monthly\"", override = false))
        assertEquals(true, premium(override = true))
    }

    @Test
    fun anActiveSubscriptionMakesTheUserPremium() = assertEquals(true, premium(subscriptions = "\"premium_monthly\""))

    @Test
    fun aFreeUserIsPremium() = assertEquals(true, premium(settings = "\"__is_free__\":true"))

    @Test
    fun aBaselineUserIsPremium() = assertEquals(true, premium(settings = "\"__is_baseline__\":true"))

    @Test
    fun nothingLeavesTheUserFree() = assertEquals(false, premium())
}
