/*
 * Runs TextToImageRepositoryImpl over the Retrofit ApiService against a StubServer. One test
 * submits a prompt with the horizontal ratio, polls until status 2, and checks the prompt, the
 * image count and the ratio in the home gallery. The other test checks that an unknown task id
 * comes back as an error with the TASK_NOT_FOUND category from NetworkErrorMapper.
 */
package app.texttoimage.repositories

import app.config.BaseUrlSupplier
import app.error.ReminiError
import app.errors.NetworkErrorMapper
import app.generation.model.AspectRatio
import app.logging2.CompositeLogger
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import base.functional.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.settingsPointingAt

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextToImageRepositoryImplTest {

    private val server = StubServer.start(0)

    private val headers = object : HeaderProvider {
        override fun get() = mapOf("Platform" to "Android")
    }

    private val repository = TextToImageRepositoryImpl(
        ApiClient(BaseUrlSupplier(settingsPointingAt(server)), headers).createRetrofit().create(ApiService::class.java),
        CompositeLogger(emptySet()),
        NetworkErrorMapper(),
    )

    @After
    fun stop() = server.stop()

    @Test
    fun thePromptIsSentWithTheChosenRatioAndPolledUntilDone() = runBlocking {
        val submitted = repository.submitText2ImageTask("a red fox, watercolor", AspectRatio.HORIZONTAL, false)
        // The cast throws if the submission is not a Success.
        val taskId = (submitted as Result.Success).value.id

        var task = (repository.getTaskStatus(taskId) as Result.Success).value
        // Polls until status equals 2, the state this test waits for. Every poll must also be a
        // Success, or the cast throws.
        while (task.status != 2) task = (repository.getTaskStatus(taskId) as Result.Success).value

        assertEquals("a red fox, watercolor", task.result!!.prompt)
        // The stub returns four output images for a finished task.
        assertEquals(4, task.result!!.outputImages.size)
        // The stub keeps the ratio the task was submitted with and shows it in the gallery.
        val gallery = (repository.getHomeGallery() as Result.Success).value
        // Every gallery item must carry HORIZONTAL, so the set has exactly one member.
        assertEquals(setOf(AspectRatio.HORIZONTAL), gallery.map { it.aspectRatio }.toSet())
    }

    @Test
    fun anUnknownTaskIsAnError() = runBlocking {
        val result = repository.getTaskStatus("missing")

        // A Success here fails the cast instead of the assertion.
        assertEquals(ReminiError.Category.TASK_NOT_FOUND, (result as Result.Error).error.category)
    }
}
