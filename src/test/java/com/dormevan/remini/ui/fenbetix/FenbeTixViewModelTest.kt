/*
 * Drives FenbeTixViewModel end to end against a local StubServer and checks which endpoint a
 * processed edit reaches and what prompt text it carries. Each test builds the view model with
 * real repositories whose Retrofit clients target the server through the context from
 * settingsPointingAt. It then initializes the view model and pumps the main looper until the state
 * is Ready. The first test calls view model methods directly, while the second goes through the
 * composed screen and a swipe gesture. Both read the requests the server recorded in
 * backend.processed.
 */
package com.dormevan.remini.ui.fenbetix

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.graphics.asImageBitmap
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.config.BaseUrlSupplier
import app.config2.ConfigSnapshot
import app.errors.NetworkErrorMapper
import app.fenbetix.removal.StartFenbetixUseCaseImpl
import app.fenbetix.removal.StartRemovalUseCaseImpl
import app.filestore.FileStore
import app.filestore.InputStreamProviderImpl
import app.fenbetix.ui.FenbeTixUiState
import app.fenbetix.ui.screenContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import app.generation.model.EditMode
import app.images.ImageReaderProvider
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import app.selrero.SketchTaskErrorHolder
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.texttoimage.repositories.TextToImageRepositoryImpl
import com.dormevan.remini.DawnApp
import digest.DigestProcessor
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceDataStore
import stubs.StubServer
import stubs.settingsPointingAt

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FenbeTixViewModelTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Port 0 lets the server pick a free port. Property initializers run in order, so the server
     * exists before settingsPointingAt builds a context whose base URL points at it.
     */
    private val server = StubServer.start(0)
    private val context = settingsPointingAt(server)

    @After
    fun stop() = server.stop()

    /** Runs the main looper until [done], as background network calls resume there. */
    private fun idleUntil(done: () -> Boolean) {
        // The 20-second deadline bounds the wait. On timeout the loop just returns, so the
        // assertion that follows is what reports the failure.
        val end = System.currentTimeMillis() + 20_000
        // Each pass runs whatever is queued on the main looper, then sleeps 10 ms so the server
        // threads have time to answer before the condition is checked again.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** The view model on a local photo, built as ViewModelCImpl case 9 builds it. */
    private fun viewModel(): FenbeTixViewModel {
        // The app's DawnApp sets this in onCreate; the test runs on a plain Application.
        DawnApp::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, context)
        val logger = CompositeLogger(emptySet())
        val images = ImageReaderProvider(InputStreamProviderImpl(context, logger))
        // This is a local function, so every call yields a new repository with its own Retrofit
        // client. Each client sends only the Platform header.
        fun repository() = TextToImageRepositoryImpl(
            ApiClient(BaseUrlSupplier(context), object : HeaderProvider {
                override fun get() = mapOf("Platform" to "Android")
            }).createRetrofit().create(ApiService::class.java),
            logger, NetworkErrorMapper(),
        )
        // An 8x8 PNG written into the temporary folder gives the view model a readable local
        // image. Its file URI becomes the local_image_url route argument.
        val photo = Uri.fromFile(tmp.newFile("photo.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }).toString()
        // The dynamic proxy answers every ConfigSnapshot method without a real implementation:
        // false for a primitive boolean return, null for anything else.
        val config = Proxy.newProxyInstance(ConfigSnapshot::class.java.classLoader, arrayOf(ConfigSnapshot::class.java)) { _, m, _ ->
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as ConfigSnapshot
        // Built as ViewModelCImpl case 9 builds it: each use case and the view model get their own repository.
        return FenbeTixViewModel(
            SavedStateHandle(mapOf("task_id" to "t1", "prompt" to "a cat", "styles" to "watercolor", "local_image_url" to photo, "aspect_ratio" to "square")),
            SketchTaskErrorHolder(DigestProcessor(), FileStore(images), repository(), images),
            StartFenbetixUseCaseImpl(DigestProcessor(), FileStore(images), repository(), images),
            StartRemovalUseCaseImpl(DigestProcessor(), FileStore(images), repository(), images),
            RecordingNavigator().navigator, repository(), logger,
            PreferencesRepositoryImpl(PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }), logger),
            config,
        )
    }

    @Test
    fun aReplaceEditSendsTheTypedPromptWithTheRouteStylesToTheRemoveEndpoint() {
        val viewModel = viewModel()
        viewModel.initialize()
        // Initialization finishes asynchronously, so the mode is only changed once the state is
        // Ready.
        idleUntil { viewModel.viewModelState is FenbeTixUiState.Ready }
        viewModel.onChangeFenbetixType(EditMode.REPLACE)
        // The test waits until the new mode shows in the state before typing, so the text is
        // entered in REPLACE mode.
        idleUntil { viewModel.viewModelState.fenbetixType == EditMode.REPLACE }
        viewModel.onTextUpdated("a hat")

        // An empty 8x8 ARGB bitmap is enough for processFenbetixTask to build and send its
        // request.
        viewModel.processFenbetixTask(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).asImageBitmap())
        idleUntil { server.backend.processed.isNotEmpty() }

        // single() also fails the test unless exactly one request was processed.
        val call = server.backend.processed.single()
        assertEquals(true, call["path"].toString().endsWith("/remove"))
        // In REPLACE mode, input_text joins the typed text and the route's "styles" argument with
        // a comma and a space: "a hat" plus "watercolor" gives "a hat, watercolor".
        assertEquals("a hat, watercolor", (call["body"] as Map<*, *>)["input_text"])
    }

    /**
     * This compose rule is used only by the screen test below.
     */
    @get:Rule val compose = createComposeRule()

    @Test
    fun onTheScreenAStrokeErasedWithTheEraseToolGoesToTheFenbetixEndpoint() {
        val viewModel = viewModel()
        viewModel.initialize()
        idleUntil { viewModel.viewModelState is FenbeTixUiState.Ready }
        compose.setContent { screenContent(viewModel) }

        compose.onNodeWithText("Erase").performClick()
        // The condition idles the main looper on every poll, so view model work posted there runs
        // while Compose waits.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); viewModel.viewModelState.fenbetixType == EditMode.ERASE }
        compose.onNodeWithText("Erase Object").assertExists()
        // The swipe draws a 120-pixel horizontal stroke through the centre of the root over 300
        // ms.
        compose.onRoot().performTouchInput { swipe(Offset(centerX - 60f, centerY), Offset(centerX + 60f, centerY), 300) }
        // The test expects this second click on the Erase label, after the stroke, to send the
        // erase request.
        compose.onNodeWithText("Erase").performClick()

        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); server.backend.processed.isNotEmpty() }
        // An erase goes to a path that does not end in /remove, which is the opposite of the
        // REPLACE case above.
        assertEquals(false, server.backend.processed.single()["path"].toString().endsWith("/remove"))
    }
}
