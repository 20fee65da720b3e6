/*
 * Checks the daily image limit for free and premium users. One QualabexRepositoryImpl, over a temp
 * DataStore and a Retrofit service, keeps the generation count. The use case compares that count
 * with limits read from a settings proxy and takes the free or premium limit from the upgrade
 * flow. After two counted images the free user is blocked and the premium user is not.
 */
package app.galdarel

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.config2.SettingsSnapshot
import app.errors.NetworkErrorMapper
import app.generation.model.GenerateAction
import app.logging2.CompositeLogger
import app.network.ApiService
import app.storage3.Fetcher
import app.upgrade.UpgradeRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import localstore.YouniverseLocalDataStore
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetCanGenerateQualabexUseCaseImplTest {

    @get:Rule
    val folder = TemporaryFolder()

    // Settings: 2 free and 3 premium avatar images a day.
    private val settings = Proxy.newProxyInstance(
        SettingsSnapshot::class.java.classLoader, arrayOf(SettingsSnapshot::class.java)
    ) { _, method, _ -> when (method.name) { "getOrder" -> 2; "getRank" -> 3; else -> 0 } } as SettingsSnapshot

    /**
     * lazy, so the TemporaryFolder rule has created its root before newFile runs; rules apply only
     * after the test instance is built.
     */
    private val repository by lazy {
        QualabexRepositoryImpl(
            // Counting makes no backend call.
            Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java),
            CompositeLogger(emptySet()),
            NetworkErrorMapper(),
            PreferenceDataStore(PreferenceDataStoreFactory.create { folder.newFile("prefs.preferences_pb") }),
            YouniverseLocalDataStore(RuntimeEnvironment.getApplication()),
            object : Fetcher {
                // Every call gets the same fixed token.
                override suspend fun <T> getTokenForCall(call: Call<T>): String = "token"
            },
        )
    }

    /**
     * Returns whether a further image is allowed after one check and two counted images.
     */
    private fun canGenerateAfterTwoImages(premium: Boolean) = runBlocking {
        val useCase = GetCanGenerateQualabexUseCaseImpl(
            repository,
            UserConfigProvider(settings),
            GetMaxDailyDreamboothTagGenerationsUseCaseImpl(settings),
            object : UpgradeRepository { override fun observeUpgrade() = flowOf(premium) },
        )
        // The first check starts the day.
        assertTrue(useCase.invoke(GenerateAction.GENERATE_IMAGE))
        // Two images reach the free limit of 2 but stay under the premium limit of 3.
        repeat(2) { repository.increaseQualabexGenerationFlowCount(GenerateAction.GENERATE_IMAGE) }
        // This second check's answer is the function's result.
        useCase.invoke(GenerateAction.GENERATE_IMAGE)
    }

    @Test
    fun aFreeUserStopsAtTheFreeDailyLimit() {
        assertFalse(canGenerateAfterTwoImages(premium = false))
    }

    @Test
    fun aPremiumUserGoesOnToThePremiumDailyLimit() {
        assertTrue(canGenerateAfterTwoImages(premium = true))
    }
}
