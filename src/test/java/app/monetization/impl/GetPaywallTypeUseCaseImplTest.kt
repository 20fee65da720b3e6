/*
 * Checks which SettingsSnapshot field GetPaywallTypeUseCaseImpl reads for a trigger. The proxy
 * gives getIcon HARD, getCover DISABLED and every other getter CANCEL_SUBSCRIPTION, so the
 * returned mode shows which field was used.
 */
package app.monetization.impl

import app.config2.SettingsSnapshot
import billing.PaywallMode
import billing.PaywallTrigger
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

class GetPaywallTypeUseCaseImplTest {

    // Settings giving each paywall-mode field its own value, so the chosen field shows in the answer.
    private val settings = Proxy.newProxyInstance(
        SettingsSnapshot::class.java.classLoader, arrayOf(SettingsSnapshot::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getIcon" -> PaywallMode.HARD
            "getCover" -> PaywallMode.DISABLED
            else -> PaywallMode.CANCEL_SUBSCRIPTION
        }
    } as SettingsSnapshot

    private val useCase = GetPaywallTypeUseCaseImpl(settings)

    @Test
    fun aTriggerWithItsOwnSettingGetsThatSetting() {
        // CREATIVITY reads getIcon, hence HARD.
        assertEquals(PaywallMode.HARD, useCase.getPaywallType(PaywallTrigger.CREATIVITY))
    }

    @Test
    fun generationLimitTriggersAreAlwaysSoft() {
        // No getter here answers SOFT, so this result can only come from the use case itself.
        assertEquals(PaywallMode.SOFT, useCase.getPaywallType(PaywallTrigger.QUALABEX_GENERATED_TAGS_LIMIT))
    }

    @Test
    fun anyOtherTriggerGetsTheDefaultSetting() {
        // HOME falls to getCover, hence DISABLED.
        assertEquals(PaywallMode.DISABLED, useCase.getPaywallType(PaywallTrigger.HOME))
    }
}
