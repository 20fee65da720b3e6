/*
 * Checks GzipInterceptor against a last interceptor that records each request and answers an empty
 * 200. Three requests cover a JSON post, a get with no body, and a post already marked br.
 */
package app.net.gzip

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.GzipSource
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GzipInterceptorTest {

    private val sent = mutableListOf<Request>()

    /**
     * GzipInterceptor is added first, so the recording interceptor sees each request after it has
     * run.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(GzipInterceptor())
        .addInterceptor { chain ->
            sent += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }
        .build()

    /**
     * close releases the response, whose body is empty.
     */
    private fun send(request: Request) = client.newCall(request).execute().close()

    @Test
    fun compressesBodiesOnceAndLeavesOthersAlone() {
        send(Request.Builder().url("http://localhost/v4/events").post("""{"events":[]}""".toRequestBody()).build())
        send(Request.Builder().url("http://localhost/ping").build())
        send(Request.Builder().url("http://localhost/x").header("Content-Encoding", "br").post("raw".toRequestBody()).build())

        // The recorded body is read back through GzipSource, and getting the original JSON back
        // shows it was compressed exactly once.
        val gzipped = Buffer().also { sent[0].body!!.writeTo(it) }
        assertEquals("gzip", sent[0].header("Content-Encoding"))
        assertEquals("""{"events":[]}""", GzipSource(gzipped).buffer().readUtf8())
        // A request with no body gets no Content-Encoding header.
        assertNull(sent[1].header("Content-Encoding"))
        assertEquals("br", sent[2].header("Content-Encoding"))
        // A request that already has an encoding keeps its header and its raw body.
        assertEquals("raw", Buffer().also { sent[2].body!!.writeTo(it) }.readUtf8())
    }
}
