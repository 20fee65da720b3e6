/*
 * Builds a SketchToImageViewModel from working parts: a TextToImageRepositoryImpl over ApiClient
 * and the stub server, preferences in a DataStore file inside a TemporaryFolder,
 * StartFenbetixUseCaseImpl, and a recording navigator. Its saved state starts at "vertical".
 * Changing the aspect ratio to HORIZONTAL must update viewModelState and leave NavigateHome as the
 * last action emitted.
 */
package app.sketch2image

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.config.BaseUrlSupplier
import app.errors.NetworkErrorMapper
import app.fenbetix.removal.StartFenbetixUseCaseImpl
import app.filestore.FileStore
import app.filestore.InputStreamProviderImpl
import app.generation.model.AspectRatio
import app.images.ImageReaderProvider
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.texttoimage.repositories.TextToImageRepositoryImpl
import com.dormevan.remini.ui.sketch2image.SketchToImageViewModel
import cyderel.ViewAction
import digest.DigestProcessor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
class SketchToImageAspectRatioTest {
    /**
     * A fresh folder for each test, so no DataStore file is left over from an earlier test.
     */
    @get:Rule val tmp = TemporaryFolder()

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theCropKeepsTheAspectRatioChosen() {
        // This context points BaseUrlSupplier at the stub server.
        val context = settingsPointingAt(server)
        val logger = CompositeLogger(emptySet())
        val images = ImageReaderProvider(InputStreamProviderImpl(context, logger))
        val repository = TextToImageRepositoryImpl(
            ApiClient(BaseUrlSupplier(context), object : HeaderProvider {
                // Sends only the Platform header; no identity token is set.
                override fun get() = mapOf("Platform" to "Android")
            }).createRetrofit().create(ApiService::class.java),
            logger, NetworkErrorMapper(),
        )
        val preferences = PreferencesRepositoryImpl(
            PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }), logger,
        )
        val viewModel = SketchToImageViewModel(
            SavedStateHandle(mapOf("aspect_ratio" to "vertical")),
            StartFenbetixUseCaseImpl(DigestProcessor(), FileStore(images), repository, images),
            RecordingNavigator().navigator, repository, logger, preferences,
        )

        // onAspectRatioChanged suspends, and runBlocking waits until it has finished before the
        // checks run.
        runBlocking { viewModel.onAspectRatioChanged(AspectRatio.HORIZONTAL) }

        assertEquals(AspectRatio.HORIZONTAL, viewModel.viewModelState.aspectRatio)
        // The live data holds a list of actions, and last() picks the newest. The !! fails if
        // nothing was ever posted.
        assertEquals(ViewAction.ActualAction(SketchToImageAction.NavigateHome), viewModel.actionsLiveData.value!!.last())
    }
}
