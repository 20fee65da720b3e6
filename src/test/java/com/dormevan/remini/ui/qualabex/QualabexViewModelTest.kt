/*
 * Covers the avatar model screen: how training states become view-model and screen states,
 * scheduling the training reminder, deleting a model, and which generated images are blurred for
 * free and premium users. Each test builds a view model with its own DataStore file and a
 * repository whose API points at localhost. It then drives the view model by pushing values into
 * the training flow and pumping the main looper. Each training state is mapped both to
 * viewModelState and to the screen state, so the tests check both.
 */
package com.dormevan.remini.ui.qualabex

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.avatar2.AvatarModel
import app.avatar4.AvatarCollection
import app.avatar4.AvatarCollectionStatus
import app.avatar4.AvatarImage
import app.avatar4.ContentState
import app.avatar4.GenerationState
import app.config2.SettingsSnapshot
import app.error.ReminiError
import app.errors.NetworkErrorMapper
import app.galdarel.GetCanGenerateQualabexUseCaseImpl
import app.galdarel.GetMaxDailyDreamboothTagGenerationsUseCaseImpl
import app.galdarel.ShouldBlurImageUseCase
import app.galdarel.OnImageSavedUseCase
import app.galdarel.OnImageSharedUseCase
import app.upload2.SavedAvatarImagesCounter
import app.upload2.TriggerReviewFlowUseCase
import app.lantelin.EstimatedRemainingTrainingTime
import app.lantelin.NetworkOperationType
import app.lantelin.QualabexCheckpointFinetuningTask
import app.lantelin.QueueType
import app.lantelin.TaskStatus
import app.lantelin.TrainingState
import app.notification.TrainingReminderNotificationFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import base.functional.getOrNull
import notifications.scheduling.PackNotificationScheduler
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.network.ApiService
import app.qualabex.QualabexUiState
import app.qualabex.ScreenState
import app.setup.SetupRepository
import app.storage3.Fetcher
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.upgrade.UpgradeRepository
import app.upload2.UploadModels.UploadedLocalImageInfo
import base.functional.Result
import cyvedex.manager.CyveDexManager
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import qualabex.QualabexRepositoryImpl
import retrofit2.Call
import retrofit2.Retrofit
import userconfig.UserConfigProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QualabexViewModelTest {
    @get:Rule val tmp = TemporaryFolder()

    // Settings: blur depth 2; 2 free and 3 premium avatar images a day.
    private val settings = Proxy.newProxyInstance(
        SettingsSnapshot::class.java.classLoader, arrayOf(SettingsSnapshot::class.java)
    ) { _, method, _ -> when (method.name) { "getDepth" -> 2; "getOrder" -> 2; "getRank" -> 3; else -> 0 } } as SettingsSnapshot

    /**
     * The training states of the avatar model manager (app/app/qualabex/AvatarModelManagerImpl, left
     * out until DawnApp is in the build) as its scope hands them on.
     */
    private val training = MutableStateFlow<TrainingState>(TrainingState.Idle)
    /**
     * The repository's scope is the test's training flow, so setting training.value is what the
     * view model observes. startTraining always fails with a TASK_NOT_STARTED network error; the
     * other calls do nothing or succeed with empty results.
     */
    private val setup = object : SetupRepository {
        override val scope = training
        override suspend fun checkRemoteModelStatus() {}
        override suspend fun startTraining(task: QualabexCheckpointFinetuningTask, images: List<UploadedLocalImageInfo>) =
            Result.Error(ReminiError(3, ReminiError.Category.TASK_NOT_STARTED, ReminiError.Domain.NETWORK, Throwable()))
        override suspend fun submit(): Result<ReminiError, List<AvatarModel>> = Result.Success(emptyList())
        override suspend fun updateTrainingQueueAndRestartPolling() {}
        override suspend fun saveKey(key: String) {}
    }
    /**
     * Starts as Loading; the blur test hands Loaded content straight to onCollectionsChanged
     * instead of through this flow.
     */
    private val collections = MutableStateFlow<ContentState>(ContentState.Loading)
    private val packs = object : CyveDexManager {
        override val collections = this@QualabexViewModelTest.collections
        override suspend fun addCyveDex(id: String, name: String, url: String, strength: Int) {}
        override suspend fun updateCollections() {}
        override suspend fun updatePack(): Result<ReminiError, List<String>> = Result.Success(emptyList())
        override fun getPackGenerationProgressFlow() = kotlinx.coroutines.flow.emptyFlow<app.avatars.models.AvatarGenerationState>()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One factory instance is shared by the scheduler and the view model.
     */
    private val reminder = TrainingReminderNotificationFactory(app)

    /**
     * Each call gets a fresh DataStore folder, so the stored status and counts never carry over
     * between view models. One daily tag use case is shared by the capability check and the view
     * model, so both read the same caps. initialize() runs before the view model is returned, so a
     * test only has to push training states.
     */
    private fun viewModel(premium: Boolean): QualabexViewModel {
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { tmp.newFolder().resolve("prefs.preferences_pb") })
        val logger = CompositeLogger(emptySet())
        val upgrade = object : UpgradeRepository { override fun observeUpgrade() = flowOf(premium) }
        val repository = QualabexRepositoryImpl(
            Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java),
            logger, NetworkErrorMapper(), store, YouniverseLocalDataStore(RuntimeEnvironment.getApplication()),
            object : Fetcher {
                override suspend fun <T> getTokenForCall(call: Call<T>): String = "token"
            },
        )
        val tags = GetMaxDailyDreamboothTagGenerationsUseCaseImpl(settings)
        return QualabexViewModel(
            RecordingNavigator().navigator, logger, PreferencesRepositoryImpl(store, logger),
            GetCanGenerateQualabexUseCaseImpl(repository, UserConfigProvider(settings), tags, upgrade),
            UserConfigProvider(settings), tags, PackNotificationScheduler(app, reminder), reminder,
            ShouldBlurImageUseCase(upgrade, settings), setup, packs,
            OnImageSavedUseCase(logger, SavedAvatarImagesCounter(repository)), OnImageSharedUseCase(logger, SavedAvatarImagesCounter(repository)),
            object : TriggerReviewFlowUseCase { override suspend fun trigger() {} },
        ).also { it.initialize() }
    }

    /**
     * Five rounds of idling the main looper with 20 ms sleeps in between, so that values emitted
     * on other threads reach the main thread before the asserts.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun theTrainingStatesMapToQueueProgressDoneAndFailedViews() {
        val viewModel = viewModel(premium = false)
        val queued = EstimatedRemainingTrainingTime(600, 0.25f, QueueType.LOW_PRIORITY)
        training.value = TrainingState.Processing(queued)
        idle()
        // Processing maps to ModelTraining carrying the same estimate object.
        assertEquals(queued, (viewModel.viewModelState as QualabexUiState.ModelTraining).remainingTrainingTime)
        // The daily caps carried with every view: 2 free and 3 premium images.
        assertEquals(2 to 3, viewModel.viewModelState.let { it.maxFreeDailyImageGenerations to it.maxPremiumDailyImageGenerations })
        // The screen shows the queue card with the estimate, and the caps in its dialogs.
        assertEquals(queued, (viewModel.state as ScreenState.GeneratingAvatars).waitingInfo)
        // The screen carries the free cap of 2 from the settings.
        assertEquals(2, viewModel.state.freeImageGenerations)

        // Completed gives a loaded model and the content screen.
        training.value = TrainingState.Completed
        idle()
        assertTrue(viewModel.viewModelState is QualabexUiState.ModelLoaded)
        assertTrue(viewModel.state is ScreenState.Content)

        // A fatal error drops back to having no model, and the screen asks for photos again.
        training.value = TrainingState.FatalError(shouldShowDialog = true)
        idle()
        assertTrue(viewModel.viewModelState is QualabexUiState.NoModel)
        assertTrue(viewModel.state is ScreenState.UploadPhotos)

        // A network error while checking training status shows as Loading.
        training.value = TrainingState.NetworkError2(NetworkOperationType.TRAINING_STATUS)
        idle()
        assertTrue(viewModel.viewModelState is QualabexUiState.Loading)
    }

    @Test
    fun notifyMeSchedulesTheTrainingReminderForTheRemainingTime() {
        // This must run before anything calls WorkManager.getInstance; the synchronous executor
        // makes the enqueue finish before the query below.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val viewModel = viewModel(premium = false)
        training.value = TrainingState.Processing(EstimatedRemainingTrainingTime(600, 0.25f, QueueType.LOW_PRIORITY))
        idle()
        viewModel.onNotifyMeClicked()
        // The reminder is unique work under this name; single() fails if there is no work or more
        // than one.
        val reminderWork = WorkManager.getInstance(app).getWorkInfosForUniqueWork("dreambooth_notification").get().single()
        // The estimate of 600 s becomes 600 × 1000 = 600 000 ms of initial delay.
        assertEquals(600_000L, reminderWork.initialDelayMillis)
    }

    @Test
    fun confirmingTheDeleteMarksTheModelDeletedAndGoesBackToCreatingOne() {
        val viewModel = viewModel(premium = false)
        training.value = TrainingState.Completed
        idle()
        // The delete runs asynchronously, so the loop idles up to 100 more times until the state
        // becomes NoModel.
        viewModel.onConfirmDeleteTagClicked()
        repeat(100) { if (viewModel.viewModelState !is QualabexUiState.NoModel) idle() }
        assertTrue(viewModel.viewModelState is QualabexUiState.NoModel)
        // The checkpoint status stored in the repository must now read DELETED.
        assertEquals(TaskStatus.DELETED, runBlocking { viewModel.processingStatusRepository.loadQualabexCheckpointStatus() }.getOrNull())
    }

    /**
     * Loads a model, hands the view model one ready collection of four images, and returns the
     * blur flag of each image in order, taken from the collection shown under the title Portrait.
     */
    private fun blurredImages(premium: Boolean): List<Boolean> {
        val viewModel = viewModel(premium)
        training.value = TrainingState.Completed
        idle()
        // The collection uses the last declared status value and four images at localhost URLs
        // numbered 0 to 3.
        val pack = AvatarCollection("c1", "portrait", "Portrait", "m1", AvatarCollectionStatus.values().last(),
            List(4) { AvatarImage("http://localhost/$it.png", "Portrait $it") }, Date())
        // onCollectionsChanged is suspending, so runBlocking lets the new images reach the state
        // before it is read.
        runBlocking { viewModel.onCollectionsChanged(ContentState.Loaded(mapOf("c1" to GenerationState.Ready(pack)))) }
        return (viewModel.viewModelState as QualabexUiState.ModelLoaded).generatedCollections.getValue("Portrait").map { it.isBlurred }
    }

    @Test
    fun freeUsersSeeBlurredImagesPremiumUsersDoNot() {
        // Depth 2 of 4 images: the odd ones are blurred for a free user.
        assertEquals(listOf(false, true, false, true), blurredImages(premium = false))
        // Premium users see no blurred image.
        assertEquals(listOf(false, false, false, false), blurredImages(premium = true))
    }
}
