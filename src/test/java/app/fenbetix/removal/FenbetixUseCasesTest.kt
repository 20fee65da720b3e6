/*
 * Runs the start use cases for a replacement and a removal against a stub server, with real
 * Retrofit, file store and image reading. Each test writes small PNG files to a temp folder and
 * starts a use case. It then inspects the single process call the server recorded. That call's
 * path carries the task id the use case returned, and the mask URI in its body must lead to
 * non-empty content when read over URL.
 */
package app.fenbetix.removal

import android.graphics.Bitmap
import android.net.Uri
import app.config.BaseUrlSupplier
import app.errors.NetworkErrorMapper
import app.filestore.FileStore
import app.filestore.InputStreamProviderImpl
import app.generation.model.AspectRatio
import app.images.ImageReaderProvider
import app.logging2.CompositeLogger
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import app.texttoimage.repositories.TextToImageRepositoryImpl
import base.functional.Result
import digest.DigestProcessor
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.settingsPointingAt

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FenbetixUseCasesTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server and sees
     * only its own recorded calls.
     */
    private val server = StubServer.start(0)
    private val context = settingsPointingAt(server)
    private val logger = CompositeLogger(emptySet())
    /**
     * The same image reader serves the file store and both use cases.
     */
    private val images = ImageReaderProvider(InputStreamProviderImpl(context, logger))
    private val repository = TextToImageRepositoryImpl(
        ApiClient(BaseUrlSupplier(context), object : HeaderProvider {
            override fun get() = mapOf("Platform" to "Android")
        }).createRetrofit().create(ApiService::class.java),
        logger, NetworkErrorMapper(),
    )

    /**
     * Runs after each test, since each instance starts its own server.
     */
    @After
    fun stop() = server.stop()

    /**
     * Writes an 8x8 ARGB PNG into the temp folder and returns its file URI as a string; mask.jpg
     * gets PNG bytes too, since only the name differs.
     */
    private fun picture(name: String) = Uri.fromFile(tmp.newFile(name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }).toString()

    /** The one process call the backend got: its path and body; the mask it names was uploaded. */
    private fun processed(taskId: String, action: String): Map<*, *> {
        // single() fails the test unless exactly one process call was recorded.
        val call = server.backend.processed.single()
        assertEquals("/v1/mobile/tasks/fenbetix/$taskId/$action", call["path"])
        val body = call["body"] as Map<*, *>
        // Downloads the mask from the URI named in the body to prove the uploaded content is not
        // empty.
        assertTrue(URL((body["mask"] as Map<*, *>)["uri"].toString()).readBytes().isNotEmpty())
        return body
    }

    @Test
    fun aReplacementSendsThePromptAndTheUploadedMaskToProcess() {
        val result = runBlocking {
            StartFenbetixUseCaseImpl(DigestProcessor(), FileStore(images), repository, images)
                .startFenbetix("a hat, watercolor", picture("photo.png"), true, picture("mask.jpg"), AspectRatio.VERTICAL)
        }
        // The Success value is the task id, which the expected path is built from.
        val body = processed((result as Result.Success).value, "process")
        assertEquals("a hat, watercolor", body["input_text"])
        // VERTICAL is expected to become a 1024 by 1536 resolution, with both numbers sent as
        // strings.
        assertEquals(mapOf("image_width" to "1024", "image_height" to "1536"), body["resolution"])
    }

    @Test
    fun aRemovalGoesToTheRemoveEndpoint() {
        val result = runBlocking {
            // Removal uses SQUARE and the same kind of inputs but must hit the remove action; past
            // the path and mask, only input_text is checked.
            StartRemovalUseCaseImpl(DigestProcessor(), FileStore(images), repository, images)
                .startRemoval(", watercolor", picture("photo.png"), true, picture("mask.jpg"), AspectRatio.SQUARE)
        }
        assertEquals(", watercolor", processed((result as Result.Success).value, "remove")["input_text"])
    }
}
