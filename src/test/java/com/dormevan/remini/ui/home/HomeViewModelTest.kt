/*
 * Exercises HomeViewModel against a StubServer and real repositories, covering text prompts,
 * sketch uploads, a failed then retried submission, the daily generation limit and the
 * storage-permission flow. homeViewModel wires the graph using proxied SettingsSnapshot and
 * PurchaseRepository objects and initializes it. Navigation goes into a RecordingNavigator whose
 * recorded calls the tests inspect. Because the server answers in real time, runUntil advances the
 * main looper's clock and sleeps until a condition holds. resultRoute waits for the AIResult
 * navigation that signals a finished generation. State shared within a test lives in limit, the
 * lazily built preference store and aiImages, which reads and writes that same store.
 */
package com.dormevan.remini.ui.home

import aiimage.AiImageRepositoryProvider
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.billing2.PurchaseRepository
import app.config.BaseUrlSupplier
import app.config2.SettingsSnapshot
import app.data.aiimage.AIImageRepositoryImpl
import app.errors.NetworkErrorMapper
import app.filestore.FileStore
import app.filestore.InputStreamProviderImpl
import app.generation.model.AspectRatio
import app.generation.model.GenerateAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import app.home.screen.ArtworkState
import app.home.screen.HomeScreen
import app.generation.model.ContentType
import app.home.screen.HomeAction
import app.home.screen.SubmitPromptFlow
import app.home.screen.copy
import app.logging2.CompositeLogger
import app.monetization.impl.GetPaywallTypeUseCaseImpl
import app.monetization.impl.PaywallLocationCodeMapper
import app.monetization.impl.ShouldShowPaywallUseCaseImpl
import app.navigation2.NavigationCommand
import app.navigation2.RecordingNavigator
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import app.raldalor.ArtworkResultRoute
import app.images.ImageReaderProvider
import app.selrero.StartSketchUploadUseCaseImpl
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.texttoimage.repositories.TextToImageRepositoryImpl
import app.upload2.TagProvider
import cyderel.ViewAction
import devicechecks.DeviceInfoRepository
import digest.DigestProcessor
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import navbar.SetShouldHideBottomNavigationBarUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paywall.PaywallManager
import preferences.PreferenceDataStore
import purchasecheck.PurchaseEligibilityChecker
import stubs.StubServer
import stubs.settingsPointingAt
import usecase.CanGenerateUseCase
import usecase.SettingsLimitProvider
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeViewModelTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val compose = createComposeRule()

    /**
     * This is a var because the failure test stops the server and starts a new one. The context
     * was built from the first server, so the replacement must reuse the same port.
     */
    private var server = StubServer.start(0)
    private val context = settingsPointingAt(server)
    private val recording = RecordingNavigator()

    @After
    fun stop() = server.stop()

    /**
     * Every interface method is answered by answer from its name alone; arguments and return types
     * are ignored.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?) = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> answer(method.name) } as T

    // Settings with a daily limit of [limit] generations; the paywall is on.
    private var limit = 1
    /**
     * getCount reads limit on each call, so a test can change limit before the view model asks.
     * Every other method answers true.
     */
    private val settings = proxy<SettingsSnapshot> { if (it == "getCount") limit else true }
    /**
     * This is lazy because tmp.root is only available once the TemporaryFolder rule has run, which
     * happens after field initializers.
     */
    private val store by lazy { PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }) }
    private val logger = CompositeLogger(emptySet())
    /**
     * It shares store with the preferences repository, so counts a test adds here are seen by
     * CanGenerateUseCase.
     */
    private val aiImages by lazy { AIImageRepositoryImpl(store, logger) }

    /** Built as ViewModelCImpl case 7 builds it, in the order of the view model's constructor. */
    private fun homeViewModel(premium: Boolean = false): HomeViewModel {
        // Every PurchaseRepository method returns flowOf(premium), whatever it is called.
        val purchases = proxy<PurchaseRepository> { flowOf(premium) }
        val api = ApiClient(BaseUrlSupplier(context), object : HeaderProvider {
            override fun get() = mapOf("Platform" to "Android")
        }).createRetrofit().create(ApiService::class.java)
        // One textToImage instance and one preferences instance are each passed twice to the
        // constructor, so those positions share the same state.
        val textToImage = TextToImageRepositoryImpl(api, logger, NetworkErrorMapper())
        val preferences = PreferencesRepositoryImpl(store, logger)
        val images = ImageReaderProvider(InputStreamProviderImpl(context, logger))
        // This tag check always allows generation, so only the daily limit and premium status gate
        // a free user.
        val tags = object : TagProvider { override suspend fun getCanGenerateYouniverses(action: GenerateAction) = true }
        return HomeViewModel(
            recording.navigator, logger, textToImage, preferences, AiImageRepositoryProvider(aiImages),
            StartSketchUploadUseCaseImpl(DigestProcessor(), FileStore(images), textToImage, images),
            preferences, textToImage,
            PaywallManager(
                CanGenerateUseCase(aiImages, SettingsLimitProvider(settings), DeviceInfoRepository(purchases)),
                SettingsLimitProvider(settings),
            ),
            ShouldShowPaywallUseCaseImpl(
                purchases, settings, preferences, GetPaywallTypeUseCaseImpl(settings),
                PaywallLocationCodeMapper(settings), PurchaseEligibilityChecker(purchases), tags,
            ),
            SetShouldHideBottomNavigationBarUseCase(),
        ).apply { initialize() }
    }

    /**
     * Unwraps each queued ViewAction into its HomeAction. It throws if the LiveData is empty or
     * holds another ViewAction kind.
     */
    private fun HomeViewModel.actions() = actionsLiveData.value!!.map { (it as ViewAction.ActualAction).action }

    /** Runs the main looper, moving its clock on, until [done] holds (the server answers in real time). */
    private fun runUntil(done: () -> Boolean) {
        // Same 20-second deadline as elsewhere, but idleFor moves the looper clock forward 100 ms
        // per pass, so delayed posts also fire.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        // A timeout fails the test here instead of letting the caller continue.
        assertTrue(done())
    }

    private fun HomeViewModel.generate(prompt: String, ratio: AspectRatio) {
        onTextChanged(prompt)
        // The aspect ratio is set by copying the current state, since there is no separate setter.
        updateState(viewModelState.copy(aspectRatio = ratio))
        // Submission runs blocking on the test thread. The network result still arrives through
        // the looper, which runUntil drives.
        runBlocking { SubmitPromptFlow(this@generate).submitPrompt() }
    }

    /**
     * Keeps only navigateToScreen calls and casts their argument to NavigateTo, which carries the
     * destination and a pendingResult.
     */
    private fun routes() = recording.calls.filter { it.first == "navigateToScreen" }
        .map { it.second as NavigationCommand.ResultCommand.NavigateTo<*> }

    private fun resultRoute(): ArtworkResultRoute.AIResult {
        runUntil { routes().any { it.destination is ArtworkResultRoute.AIResult } }
        // Returns the first AIResult route recorded, after runUntil has shown that one exists.
        return routes().first { it.destination is ArtworkResultRoute.AIResult }.destination as ArtworkResultRoute.AIResult
    }

    @Test
    fun onTheHomeScreenATypedPromptIsSubmittedAndItsResultShown() {
        val viewModel = homeViewModel()
        compose.setContent { HomeScreen(viewModel) }
        compose.onNode(hasSetTextAction()).performTextInput("a purple whale")
        // The keyboard action submits the typed prompt, with no call to SubmitPromptFlow from the
        // test.
        compose.onNode(hasSetTextAction()).performImeAction()

        // Only the prefix of the prompt is checked.
        assertTrue(resultRoute().prompt.startsWith("a purple whale"))
    }

    @Test
    fun aPromptIsGeneratedByTheBackendAndItsResultShown() {
        val viewModel = homeViewModel()
        viewModel.generate("a red fox", AspectRatio.HORIZONTAL)

        val result = resultRoute()
        assertTrue(result.prompt.startsWith("a red fox"))
        assertEquals(AspectRatio.HORIZONTAL, result.aspectRatio)
        // The image URL has to contain the route's own taskId, which ties the shown result to the
        // backend task.
        assertTrue(result.imagesUrl.contains("/images/${result.taskId}/0.png"))
    }

    @Test
    fun aSketchIsUploadedAndGeneratedInTheRatioChosenWhileDrawing() {
        val sketch = tmp.newFile("sketch.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val viewModel = homeViewModel()
        viewModel.onChangeArtworkClicked(ContentType.SKETCH)
        runUntil { routes().isNotEmpty() }
        // Choosing SKETCH navigates to the drawing screen before anything is uploaded.
        assertTrue(routes().single().destination is ArtworkResultRoute.Sketch2Image)
        // Completing pendingResult with the sketch's file URI and HORIZONTAL plays the drawing
        // screen's return value.
        routes().single().pendingResult.complete(Uri.fromFile(sketch).toString() to AspectRatio.HORIZONTAL)
        // The test waits for the upload to finish, which shows as a PictureArtworkState with a
        // pictureUrl, before submitting.
        runUntil { (viewModel.viewModelState as? ArtworkState.PictureArtworkState)?.pictureUrl != null }
        viewModel.onTextChanged("a red fox")
        runBlocking { SubmitPromptFlow(viewModel).submitPrompt() }

        val result = resultRoute()
        val process = server.backend.processed.single()
        assertEquals("/v1/mobile/tasks/img2img/${result.taskId}/process", process["path"])
        val body = process["body"] as Map<*, *>
        // The ratio chosen while drawing reaches the request: HORIZONTAL is sent as 1536 wide by
        // 1024 high, both as strings.
        assertEquals(mapOf("image_width" to "1536", "image_height" to "1024"), body["resolution"])
        // The image sent for processing is the uploaded copy, not the local file URI.
        assertTrue((body["image"] as Map<*, *>)["uri"].toString().contains("/uploads/"))
        assertEquals(AspectRatio.HORIZONTAL, result.aspectRatio)
    }

    @Test
    fun aFailedSubmissionShowsTheErrorOverThePromptAndARetryResubmits() {
        limit = 2 // the failed attempt counts as one generation
        // The port is saved before stopping the server so it can be restarted at the address the
        // context already holds.
        val port = server.port()
        server.stop()
        val viewModel = homeViewModel()
        viewModel.generate("a red fox", AspectRatio.SQUARE)
        runUntil { viewModel.actions().contains(HomeAction.ShowErrorDialog) }
        // The exact list shows generation started and then failed, with no navigation action in
        // between.
        assertEquals(listOf(HomeAction.ContinueGenerate, HomeAction.ShowErrorDialog), viewModel.actions())
        // After the failure the state is back to text entry, so the prompt can be resubmitted.
        assertTrue(viewModel.viewModelState is ArtworkState.TextArtworkState)

        server = StubServer.start(port)
        // The retry uses the same view model and the restarted server.
        viewModel.generate("a red fox", AspectRatio.SQUARE)
        assertEquals(AspectRatio.SQUARE, resultRoute().aspectRatio)
    }

    @Test
    fun aFreeUserPastTheDailyLimitCannotGenerate() {
        // One generation is recorded before the view model exists. With limit at 1, a free user is
        // already at the daily limit.
        runBlocking { aiImages.increaseGenerationFlowCount(GenerateAction.GENERATE_IMAGE) }
        val viewModel = homeViewModel()
        viewModel.generate("a red fox", AspectRatio.SQUARE)

        // The out-of-credits dialog is the only action; ContinueGenerate never appears.
        assertEquals(listOf(HomeAction.ShowOutOfCreditsDialog), viewModel.actions())
        assertTrue(viewModel.viewModelState is ArtworkState.TextArtworkState)
    }

    @Test
    fun aPremiumUserGeneratesPastTheDailyLimit() {
        runBlocking { aiImages.increaseGenerationFlowCount(GenerateAction.GENERATE_IMAGE) }
        val viewModel = homeViewModel(premium = true)
        viewModel.generate("a red fox", AspectRatio.SQUARE)

        // Checked right after submitting with no waiting: a premium user moves straight to
        // Loading.
        assertTrue(viewModel.viewModelState is ArtworkState.Loading)
    }

    @Test
    fun aDeniedStoragePermissionOffersTheSettingsAndAGrantOpensTheGallery() {
        val viewModel = homeViewModel()
        viewModel.askGalleryAccess()
        viewModel.denyPermission(HomeViewModel.MULTIPLE_PERMISSIONS_REQUIRED)
        viewModel.grantPermission(HomeViewModel.MULTIPLE_PERMISSIONS_REQUIRED)

        // The three calls produce exactly these three actions, in this order.
        assertEquals(
            listOf(HomeAction.ShowGalleryPermissionDialog, HomeAction.OpenImagePicker, HomeAction.ErrorDismissed),
            viewModel.actionsLiveData.value!!.filterIsInstance<ViewAction.ActualAction<HomeAction>>().map { it.action },
        )
    }
}
