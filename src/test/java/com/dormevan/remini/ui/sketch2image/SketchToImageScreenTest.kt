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
import org.junit.After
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
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val rule = createComposeRule()

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theTutorialDialogsGoStepByStepUntilTheThirdEndsIt() {
        val context = settingsPointingAt(server)
        val logger = CompositeLogger(emptySet())
        val images = ImageReaderProvider(InputStreamProviderImpl(context, logger))
        val repository = TextToImageRepositoryImpl(
            ApiClient(BaseUrlSupplier(context), object : HeaderProvider {
                override fun get() = mapOf("Platform" to "Android")
            }).createRetrofit().create(ApiService::class.java),
            logger, NetworkErrorMapper(),
        )
        val preferences = PreferencesRepositoryImpl(
            PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }), logger,
        )
        val viewModel = SketchToImageViewModel(
            SavedStateHandle(), StartFenbetixUseCaseImpl(DigestProcessor(), FileStore(images), repository, images),
            RecordingNavigator().navigator, repository, logger, preferences,
        )
        rule.setContent { SketchToImageScreen(viewModel) }

        viewModel.goToPreviousStep(1)
        rule.onNodeWithText("Sketch tutorial, step 2").assertExists()
        // The dialog's Next (the screen has its own Next below the dialog).
        rule.onAllNodesWithText("Next").onLast().performClick()
        rule.onNodeWithText("Sketch tutorial, step 3").assertExists()
        rule.onAllNodesWithText("Next").onLast().performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Sketch tutorial", substring = true).assertDoesNotExist()
    }
}
