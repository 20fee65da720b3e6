package app.integrity

import app.network.HeaderProvider
import app.storage3.Fetcher
import b0.j_2
import ex.b_2
import fw.a_2
import fw.m_2
import fw.v_2
import app.ui.g0_2
import androidx.compose.ui.platform.d1_2
import b2.d_2
import base.functional.getOrNull
import ww.e_2
import java.io.IOException

internal class IntegrityManagerImpl(
    private val headersProvider: HeaderProvider,
    private val client: IntegrityClient
) : Fetcher {
    override suspend fun <T> getTokenForCall(call: b_2<T>): String {
        val request =
            call.e() ?: run {
                // Without a request there is nothing to send, yet the call is still cancelled
                // before returning the error string.
                call.cancel()
                return "error"
            }
        val headers = headersProvider.get()
        val bodyString =
            try {
                val buffer = e_2()
                // A null body writes nothing, so bodyString stays empty.
                request.d?.c(buffer)
                buffer.l0()
            } catch (e: IOException) {
                ""
            }
        // The request body is embedded as a parsed JSON object
        val body = g0_2.o(a_2.d.a(m_2.a_5, bodyString))
        val jsonObject =
            v_2(
                d1_2().apply {
                    j_2.C(this, "method", request.b)
                    j_2.C(this, "path", request.a.b())
                    h(
                        "headers",
                        v_2(
                            d1_2().apply {
                                headers.forEach { (key, value) ->
                                    j_2.C(this, key, value)
                                }
                            }.I
                        )
                    )
                    h("body", body)
                }.I
            )
        val requestJson = d_2.n(jsonObject).toString()
        // A failed fetch returns the same "error" string as a missing request.
        val token =
            client.fetch(
                requestJson
            ).getOrNull() ?: "error"

        // Both return paths cancel the call once its request has been read.
        call.cancel()
        return token
    }
}
