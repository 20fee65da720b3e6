/*
 * Checks when ShouldShowPaywallUseCaseImpl decides to show a paywall. Each case builds the use
 * case afresh from several parts. A settings proxy gives a paywall mode the test can change. A
 * purchase repository's connection flow gives the pro flag. A tag provider says whether the user
 * can still generate. Real preferences over a temp file may already hold the onboarding-paywall
 * flag. The mode stays SOFT except in the disabled and hard cases.
 */
package app.monetization.impl

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.billing2.PurchaseRepository
import app.config2.SettingsSnapshot
import app.generation.model.GenerateAction
import app.logging2.CompositeLogger
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.upload2.TagProvider
import billing.PaywallMode
import billing.PaywallTrigger
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import preferences.PreferenceDataStore
import purchasecheck.PurchaseEligibilityChecker

class ShouldShowPaywallUseCaseImplTest {
    @get:Rule val tmp = TemporaryFolder()

    // The settings' default paywall (cover) applies to every trigger used here.
    private var mode = PaywallMode.SOFT

    /**
     * getVisible answers true and every other getter answers mode as it is at call time, so
     * setting mode before shows() takes effect.
     */
    private val settings = Proxy.newProxyInstance(
        SettingsSnapshot::class.java.classLoader, arrayOf(SettingsSnapshot::class.java)
    ) { _, method, _ -> if (method.name == "getVisible") true else mode } as SettingsSnapshot

    /**
     * Built on first use, then shared by the calls within one test.
     */
    private val preferences by lazy {
        PreferencesRepositoryImpl(
            PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }),
            CompositeLogger(emptySet()),
        )
    }

    /**
     * The defaults describe a free user who can still generate and has not seen the onboarding
     * paywall.
     */
    private fun shows(trigger: PaywallTrigger, pro: Boolean = false, canGenerate: Boolean = true, seenOnboarding: Boolean = false) =
        runBlocking {
            // Saved before the use case is built, so it reads the flag as already seen.
            if (seenOnboarding) preferences.savePreference(PreferencesRepositoryImpl.onboardingPaywallSeenKey, true)
            // Only observeConnection is answered; any other purchase call throws with its name.
            val purchases = Proxy.newProxyInstance(
                PurchaseRepository::class.java.classLoader, arrayOf(PurchaseRepository::class.java)
            ) { _, method, _ -> if (method.name == "observeConnection") flowOf(pro) else throw UnsupportedOperationException(method.name) } as PurchaseRepository
            val tags = object : TagProvider { override suspend fun getCanGenerateYouniverses(action: GenerateAction) = canGenerate }
            ShouldShowPaywallUseCaseImpl(
                purchases, settings, preferences, GetPaywallTypeUseCaseImpl(settings),
                PaywallLocationCodeMapper(settings), PurchaseEligibilityChecker(purchases), tags,
            ).shouldShowPaywall(trigger)
        }

    @Test
    fun aDisabledPaywallNeverShows() {
        mode = PaywallMode.DISABLED
        // Even a pro user who cannot generate gets no paywall while the mode is DISABLED.
        assertFalse(shows(PaywallTrigger.HOME, pro = true, canGenerate = false))
    }

    @Test
    fun aProUserSeesItOnlyWhenOutOfGenerations() {
        // A pro user who can still generate gets no paywall under the default SOFT mode.
        assertFalse(shows(PaywallTrigger.HOME, pro = true, canGenerate = true))
    }

    @Test
    fun anOnboardingTriggerShowsASoftPaywall() {
        // With the onboarding paywall seen and mode SOFT, ONBOARDING_CTA still shows, while HOME
        // stays hidden in the case below.
        assertTrue(shows(PaywallTrigger.ONBOARDING_CTA, seenOnboarding = true))
    }

    @Test
    fun aHardPaywallShowsAfterTheOnboardingPaywallWasSeen() {
        mode = PaywallMode.HARD
        assertTrue(shows(PaywallTrigger.HOME, seenOnboarding = true))
    }

    @Test
    fun aSoftPaywallShowsUntilTheOnboardingPaywallWasSeen() {
        assertTrue(shows(PaywallTrigger.HOME))
    }

    @Test
    fun onceTheOnboardingPaywallWasSeenASoftPaywallStaysHidden() {
        assertFalse(shows(PaywallTrigger.HOME, seenOnboarding = true))
    }

    @Test
    fun onceSeenTheUpdateFlowFollowsTheVisibleSetting() {
        // Under the same inputs that hide HOME, this trigger shows, and getVisible answers true
        // here.
        assertTrue(shows(PaywallTrigger.RAMEN_UPDATE_FLOW, seenOnboarding = true))
    }
}
