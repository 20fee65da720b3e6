/*
 * Checks which limit dialog the prompt builder shows when a generation is requested at the daily
 * cap. Each run gets its own DataStore file, runs one capability check to start the day and
 * records the given number of generations in the repository. It then builds the view model with a
 * prompt argument, clicks generate and pumps the main looper until an action appears or five
 * seconds pass. The caps come from the settings proxy; the premium flag comes from a fixed upgrade
 * flow.
 */
package com.dormevan.remini.ui.qualabex

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.config2.SettingsSnapshot
import app.errors.NetworkErrorMapper
import app.galdarel.GetCanGenerateQualabexUseCaseImpl
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.generation.model.GenerateAction
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.network.ApiService
import app.qualabex.UiState
import app.storage3.Fetcher
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.texttoimage.repositories.TextToImageRepositoryImpl
import app.upgrade.UpgradeRepository
import cyderel.ViewAction
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import localstore.YouniverseLocalDataStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import qualabex.QualabexRepositoryImpl
import retrofit2.Call
import retrofit2.Retrofit
import userconfig.UserConfigProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QualabexPromptBuilderViewModelTest {
    @get:Rule val tmp = TemporaryFolder()

    // Settings: 2 free and 3 premium avatar images a day.
    private val settings = Proxy.newProxyInstance(
        SettingsSnapshot::class.java.classLoader, arrayOf(SettingsSnapshot::class.java)
    ) { _, method, _ -> when (method.name) { "getOrder" -> 2; "getRank" -> 3; else -> 0 } } as SettingsSnapshot

    /** What the prompt builder answers to a generation after [generated] images today. */
    private fun answerAfter(generated: Int, premium: Boolean): List<ViewAction<UiState>> {
        // newFolder gives each call a fresh directory, so counts stored by one run never reach
        // another.
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { tmp.newFolder().resolve("prefs.preferences_pb") })
        val logger = CompositeLogger(emptySet())
        // Refused generations make no backend call.
        val api = Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)
        val repository = QualabexRepositoryImpl(
            api, logger, NetworkErrorMapper(), store, YouniverseLocalDataStore(RuntimeEnvironment.getApplication()),
            object : Fetcher {
                override suspend fun <T> getTokenForCall(call: Call<T>): String = "token"
            },
        )
        // observeUpgrade emits only the premium value given to this call.
        val upgrade = object : UpgradeRepository { override fun observeUpgrade() = flowOf(premium) }
        val canGenerate = GetCanGenerateQualabexUseCaseImpl(
            repository, UserConfigProvider(settings), GetMaxDailyDreamboothTagGenerationsUseCaseImpl(settings), upgrade,
        )
        runBlocking {
            // The first check starts the day.
            canGenerate.invoke(GenerateAction.GENERATE_IMAGE)
            // Each call adds one image generation to today's count; with generated equal to the
            // cap, the next generation is refused.
            repeat(generated) { repository.increaseQualabexGenerationFlowCount(GenerateAction.GENERATE_IMAGE) }
        }
        val viewModel = QualabexPromptBuilderViewModel(
            RecordingNavigator().navigator, TextToImageRepositoryImpl(api, logger, NetworkErrorMapper()), logger,
            SavedStateHandle(mapOf("prompt" to "@me as a knight")), canGenerate, repository,
            UserConfigProvider(settings), PreferencesRepositoryImpl(store, logger), upgrade,
        )
        viewModel.initialize()
        viewModel.onGenerateClicked()
        val end = System.currentTimeMillis() + 5000
        // Polling stops when any action is emitted or after 5 seconds of wall time; the sleep lets
        // work off the main thread advance.
        while (viewModel.actionsLiveData.value.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If no action came, an empty list is returned and the assertion fails on it.
        return viewModel.actionsLiveData.value.orEmpty()
    }

    @Test
    fun aFreeUserAtTheFreeDailyCapGetsTheFreeLimitDialog() {
        // Free cap 2 (getOrder) with 2 images already made gives the free limit dialog.
        assertEquals(listOf(ViewAction.ActualAction<UiState>(UiState.ModalStateNine)), answerAfter(2, premium = false))
    }

    @Test
    fun aPremiumUserAtThePremiumDailyCapGetsThePremiumLimitDialog() {
        // Premium cap 3 (getRank) with 3 images already made gives the premium limit dialog.
        assertEquals(listOf(ViewAction.ActualAction<UiState>(UiState.ModalStateEleven)), answerAfter(3, premium = true))
    }
}
