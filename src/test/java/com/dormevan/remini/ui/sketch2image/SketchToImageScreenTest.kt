/*
 * Drives SketchToImageScreen through Compose tests. Its view model is built from real repositories
 * that call a stub server and store preferences in a temporary DataStore file. viewModel() also
 * stores the preferences repository in a field, so a test can read back what the view model saved.
 * One test walks the tutorial dialogs by clicking Next. The other skips the video tutorial and
 * waits until the watched flag is persisted.
 */
package com.dormevan.remini.ui.sketch2image

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.config.BaseUrlSupplier
import app.errors.NetworkErrorMapper
import app.fenbetix.removal.StartFenbetixUseCaseImpl
import app.filestore.FileStore
import app.filestore.InputStreamProviderImpl
import app.images.ImageReaderProvider
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.texttoimage.repositories.TextToImageRepositoryImpl
import digest.DigestProcessor
import java.io.File
import base.functional.getOrNull
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import stubs.StubServer
import stubs.settingsPointingAt

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SketchToImageScreenTest {
    /**
     * TemporaryFolder gives each test a fresh directory, so the preferences file starts empty and
     * nothing saved carries over between tests.
     */
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val rule = createComposeRule()

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Assigned only by viewModel(), so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: PreferencesRepositoryImpl

    private fun viewModel(): SketchToImageViewModel {
        val context = settingsPointingAt(server)
        val logger = CompositeLogger(emptySet())
        val images = ImageReaderProvider(InputStreamProviderImpl(context, logger))
        // The Retrofit service takes its base URL from settingsPointingAt, so requests reach the
        // stub server; the only header sent is Platform.
        val repository = TextToImageRepositoryImpl(
            ApiClient(BaseUrlSupplier(context), object : HeaderProvider {
                override fun get() = mapOf("Platform" to "Android")
            }).createRetrofit().create(ApiService::class.java),
            logger, NetworkErrorMapper(),
        )
        // The same instance goes to the view model and stays in the field, so the test reads
        // exactly what the view model wrote.
        preferences = PreferencesRepositoryImpl(
            PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }), logger,
        )
        // The navigator is created inline and not kept, because these tests check only what the
        // screen shows and what is stored.
        return SketchToImageViewModel(
            SavedStateHandle(), StartFenbetixUseCaseImpl(DigestProcessor(), FileStore(images), repository, images),
            RecordingNavigator().navigator, repository, logger, preferences,
        )
    }

    @Test
    fun theTutorialDialogsGoStepByStepUntilTheThirdEndsIt() {
        val viewModel = viewModel()
        rule.setContent { SketchToImageScreen(viewModel) }

        // Called with 1, the screen shows the dialog titled step 2, the starting point for
        // stepping forward.
        viewModel.goToPreviousStep(1)
        rule.onNodeWithText("Sketch tutorial, step 2").assertExists()
        // The dialog's Next (the screen has its own Next below the dialog).
        rule.onAllNodesWithText("Next").onLast().performClick()
        rule.onNodeWithText("Sketch tutorial, step 3").assertExists()
        // Next on step 3 ends the tutorial instead of opening a further step.
        rule.onAllNodesWithText("Next").onLast().performClick()
        rule.waitForIdle()
        // The substring match checks that no tutorial dialog of any step remains.
        rule.onNodeWithText("Sketch tutorial", substring = true).assertDoesNotExist()
    }

    @Test
    fun aSkippedVideoTutorialIsMarkedWatchedSoItIsNotAskedForAgain() {
        val viewModel = viewModel()
        rule.setContent { SketchToImageScreen(viewModel) }
        // As the nav host does (ReminiViewModelInitializer): reads whether the video tutorial was watched.
        viewModel.initialize()

        // The dialog appears only after initialize's preference read completes, which happens
        // asynchronously, hence the long wait.
        rule.waitUntil(60_000) { rule.onAllNodesWithText("Sketch video tutorial").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Skip").performClick()
        rule.waitUntil(60_000) { rule.onAllNodesWithText("Sketch video tutorial").fetchSemanticsNodes().isEmpty() }
        // Once the dialog is gone, the view state flag is already false.
        assertFalse(viewModel.viewState.showVideoTutorial)
        // Stored after the dialog closed; the next visit's initialize reads it and asks no more.
        rule.waitUntil(60_000) {
            // getOrNull yields null on a failed read, which is not equal to true, so the wait
            // simply continues; an unwritten key reads as the default false.
            runBlocking { preferences.loadPreference(PreferencesRepositoryImpl.sketchVideoTutorialCompletedKey, false).getOrNull() } == true
        }
    }
}
