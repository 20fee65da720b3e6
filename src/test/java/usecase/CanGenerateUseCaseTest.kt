/*
 * Checks CanGenerateUseCase with a real AIImageRepositoryImpl over a preferences DataStore in a
 * temporary folder. A settings proxy answers getCount with 2, and an upgrade flow reports premium
 * or not. Each test records generations, then asks whether GENERATE_IMAGE is allowed: yes below
 * the limit, no at it, yes again when the stored date is a day old, and yes for premium.
 */
package usecase

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.longPreferencesKey
import app.config2.SettingsSnapshot
import app.data.aiimage.AIImageRepositoryImpl
import app.generation.model.GenerateAction
import app.logging2.CompositeLogger
import app.upgrade.UpgradeRepository
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CanGenerateUseCaseTest {
    @get:Rule val tmp = TemporaryFolder()

    // Settings with a daily limit of 2 generations.
    private val settings = Proxy.newProxyInstance(
        SettingsSnapshot::class.java.classLoader, arrayOf(SettingsSnapshot::class.java)
    ) { _, method, _ -> if (method.name == "getCount") 2 else throw UnsupportedOperationException(method.name) } as SettingsSnapshot

    /**
     * lazy because TemporaryFolder.getRoot throws until the rule has created the folder, which
     * happens after this instance is built.
     */
    private val store by lazy { PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }) }
    private val repository by lazy { AIImageRepositoryImpl(store, CompositeLogger(emptySet())) }

    /**
     * Any proxy method other than getCount throws UnsupportedOperationException naming it, so a
     * test fails if the use case reads anything else from the settings.
     */
    private fun canGenerate(premium: Boolean) = CanGenerateUseCase(
        repository, SettingsLimitProvider(settings),
        object : UpgradeRepository { override fun observeUpgrade() = flowOf(premium) },
    )

    private suspend fun generate(times: Int) =
        repeat(times) { repository.increaseGenerationFlowCount(GenerateAction.GENERATE_IMAGE) }

    @Test
    fun aFreeUserUnderTheDailyLimitCanGenerate() = runBlocking {
        generate(1)
        assertTrue(canGenerate(premium = false)(GenerateAction.GENERATE_IMAGE))
    }

    @Test
    fun aFreeUserAtTheDailyLimitCannotGenerate() = runBlocking {
        generate(2)
        assertFalse(canGenerate(premium = false)(GenerateAction.GENERATE_IMAGE))
    }

    @Test
    fun aFreeUserAtTheLimitCanGenerateAgainADayAfterTheFirstGeneration() = runBlocking {
        generate(2)
        // Backdates the stored date by 86 400 000 ms, or 24 hours; with the count still at 2, the
        // use case allows a generation again.
        store.put(longPreferencesKey("generated_results_date"), System.currentTimeMillis() - 86_400_000)
        assertTrue(canGenerate(premium = false)(GenerateAction.GENERATE_IMAGE))
    }

    @Test
    fun aPremiumUserCanGenerateBeyondTheDailyLimit() = runBlocking {
        generate(2)
        assertTrue(canGenerate(premium = true)(GenerateAction.GENERATE_IMAGE))
    }
}
