/*
 * Runs the Retrofit ApiService built by ApiClient against a local StubServer, whose address
 * reaches the client through BaseUrlSupplier and the settings context from settingsPointingAt. One
 * test follows the text-to-image flow from start to end: it submits a prompt, polls the task until
 * it leaves PROCESSING, then fetches the first output image. The other test reads a 404 error body
 * with the shared moshi instance and checks how NetworkErrorMapper classifies it. Each test
 * instance starts its own server and stops it in stop().
 */
package app.network

import app.config.BaseUrlSupplier
import app.error.ReminiError
import app.errors.NetworkErrorMapper
import com.dormevan.base.networking.NetworkError
import com.dormevan.data.api.entities.ReminiAPIError
import com.dormevan.data.texttoimage.remote.entities.SubmitPromptEntity
import com.dormevan.data.texttoimage.remote.entities.Text2ImageTaskStatusEntity
import json.moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.settingsPointingAt

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClientTest {

    /**
     * Started once per test instance, so stop() has to run after every test or the server stays
     * up.
     */
    private val server = StubServer.start(0)

    /**
     * The header map handed to ApiClient; it returns the same fixed values on every call.
     */
    private val headers = object : HeaderProvider {
        override fun get() = mapOf("Platform" to "Android", "Identity-Token" to "token")
    }

    private val api = ApiClient(BaseUrlSupplier(settingsPointingAt(server)), headers)
        .createRetrofit().create(ApiService::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun submittedPromptIsDoneAfterPollingAndItsImageDownloads() = runBlocking {
        val taskId = api.submitPrompt(SubmitPromptEntity("a red fox", "1:1", false)).body()!!.taskId
        var task = api.getTask(taskId).body()!!
        // Polls at most five more times and refreshes only while the status is PROCESSING, so a
        // task that stays in processing fails the assertion below instead of looping forever.
        repeat(5) { if (task.status == Text2ImageTaskStatusEntity.PROCESSING) task = api.getTask(taskId).body()!! }

        assertEquals(Text2ImageTaskStatusEntity.COMPLETED, task.status)
        assertEquals("a red fox", task.result!!.inputPrompt)
        // A bare OkHttpClient without the ApiClient headers, so the image URL has to be reachable
        // as it is returned.
        val image = OkHttpClient().newCall(Request.Builder().url(task.result!!.outputImages!!.first().url).build())
            .execute().body!!.bytes()
        // These are the first four bytes of the PNG signature. copyOf(4) pads a shorter body with
        // zeros, so a truncated image fails the comparison.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), image.copyOf(4))
    }

    @Test
    fun unknownTaskAnswersAnApiErrorThatMapsToTaskNotFound() = runBlocking {
        val response = api.getTask("no-such-task")
        // A non-2xx response carries its JSON in errorBody(), not in body().
        val apiError = moshi.adapter(ReminiAPIError::class.java).fromJson(response.errorBody()!!.string())

        // The mapper receives both the HTTP code and the decoded API error.
        val error = NetworkErrorMapper().map(NetworkError.HttpError(response.code(), apiError))

        assertEquals(404, response.code())
        assertEquals(ReminiError.Category.TASK_NOT_FOUND, error.category)
        assertEquals(ReminiError.Domain.CLIENT_ERROR, error.domain)
    }
}
