/*
 * Builds a JSON description of a call's request (method, encoded path, headers from the header
 * provider, and parsed body) and passes it as a string to the attestation payload source to get a
 * token. The call is cancelled before either return, and the string "error" comes back when there
 * is no request or no token.
 */
package app.integrity

import app.network.HeaderProvider
import app.storage3.Fetcher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import retrofit2.Call
import source.AttestationPayloadSource
import base.functional.getOrNull
import okio.Buffer
import java.io.IOException

internal class IntegrityManagerImpl(
    private val headersProvider: HeaderProvider,
    private val client: AttestationPayloadSource
) : Fetcher {
    override suspend fun <T> getTokenForCall(call: Call<T>): String {
        val request =
            call.request() ?: run {
                call.cancel()
                return "error"
            }
        val headers = headersProvider.get()
        val bodyString =
            try {
                // If writing the body fails, the result is an empty string, which then fails JSON
                // parsing and falls back to the empty object below.
                val buffer = Buffer()
                request.body?.writeTo(buffer)
                buffer.readUtf8()
            } catch (e: IOException) {
                ""
            }
        // The request body is embedded as a parsed JSON object, or an empty one when it is not an object
        val body =
            try {
                Json.decodeFromString(JsonElement.serializer(), bodyString).jsonObject
            } catch (e: IllegalArgumentException) {
                buildJsonObject {}
            }
        val jsonObject =
            buildJsonObject {
                    put("method", request.method)
                    put("path", request.url.encodedPath)
                    put(
                        "headers",
                            buildJsonObject {
                                headers.forEach { (key, value) ->
                                    put(key, value)
                                }
                            }
                    )
                    put("body", body)
                }
        val requestJson = jsonObject.toString()
        // A failed fetch, seen through getOrNull as null, becomes the same "error" string used for
        // a missing request.
        val token =
            client.get(
                requestJson
            ).getOrNull() ?: "error"

        call.cancel()
        return token
    }
}
