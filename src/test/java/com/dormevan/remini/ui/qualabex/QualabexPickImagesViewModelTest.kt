/*
 * Drives the photo picker from picked images to a created fine-tune task, over real HTTP against a
 * local stub server. The view model gets a real Retrofit ApiService whose base URL comes from the
 * stub server's settings, a fixed token fetcher and a DataStore file in a temporary folder. The
 * test picks eight generated PNG photos, clicks create and pumps the main looper until the
 * navigator records a call. It then checks that this call is the picker route's result and that
 * all eight uploads were counted.
 */
package com.dormevan.remini.ui.qualabex

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.config.BaseUrlSupplier
import app.errors.NetworkErrorMapper
import app.filestore.FileStore
import app.filestore.InputStreamProviderImpl
import app.galdarel.ImageUploadToFinetuneUseCaseImpl
import app.images.ImageReaderProvider
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import app.raldalor.QualabexPickImagesRoute
import app.storage3.Fetcher
import app.texttoimage.repositories.PreferencesRepositoryImpl
import digest.DigestProcessor
import localstore.YouniverseLocalDataStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import qualabex.QualabexRepositoryImpl
import retrofit2.Call
import stubs.StubServer
import stubs.settingsPointingAt

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QualabexPickImagesViewModelTest {
    @get:Rule val tmp = TemporaryFolder()

    private val server = StubServer.start(0)
    /**
     * The returned context is used both for the base URL and for the local stores, so every
     * request goes to server.
     */
    private val context = settingsPointingAt(server)
    private val logger = CompositeLogger(emptySet())
    private val navigator = RecordingNavigator()

    /**
     * Stops the server after each test, since each test instance starts its own.
     */
    @After
    fun stop() = server.stop()

    private fun viewModel(): QualabexPickImagesViewModel {
        val store = PreferenceDataStore(PreferenceDataStoreFactory.create { tmp.newFile("prefs.preferences_pb") })
        val repository = QualabexRepositoryImpl(
            ApiClient(BaseUrlSupplier(context), object : HeaderProvider {
                override fun get() = mapOf("Platform" to "Android")
            }).createRetrofit().create(ApiService::class.java),
            logger, NetworkErrorMapper(), store, YouniverseLocalDataStore(context),
            object : Fetcher {
                // The same fixed token is returned for any call.
                override suspend fun <T> getTokenForCall(call: Call<T>): String = "token"
            },
        )
        val images = ImageReaderProvider(InputStreamProviderImpl(context, logger))
        return QualabexPickImagesViewModel(
            navigator.navigator,
            ImageUploadToFinetuneUseCaseImpl(DigestProcessor(), FileStore(images), repository, images),
            repository, PreferencesRepositoryImpl(store, logger), logger,
        )
    }

    /**
     * Each photo is a new temporary file holding an 8×8 ARGB PNG, handed over as a file Uri.
     */
    private fun photos(count: Int) = List(count) {
        Uri.fromFile(tmp.newFile().apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
    }

    @Test
    fun eightPhotosCreateAFineTuneTaskAndAreUploaded() {
        val viewModel = viewModel()
        viewModel.onImagesPicked(photos(8))
        viewModel.onCreateTagClicked()

        // The picker answers its route once the task is created and every photo is uploaded.
        // It waits half a second (on the main looper's clock) before it answers.
        val end = System.currentTimeMillis() + 10_000
        // Each round moves the main looper's clock by 100 ms and sleeps 10 ms so background
        // uploads can progress; the loop gives up after 10 seconds of wall time.
        while (navigator.calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // single() fails if the navigator was called more than once.
        assertEquals("sendNavigationResult" to QualabexPickImagesRoute, navigator.calls.single())
        assertEquals(8, viewModel.viewModelState.numUploadedImages)
    }
}
