/*
 * Retrofit converter that parses a response body with Moshi into an OracleResponse subtype and
 * keeps the raw JSON text on the result.
 */
package oracle

import com.dormevan.oracle.api.OracleService.OracleResponse
import com.squareup.moshi.JsonAdapter
import okhttp3.ResponseBody
import retrofit2.Converter

internal class OracleResponseConverter<T : OracleResponse>(
    private val responseParser: JsonAdapter<T>
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T? {
        value.use {
            val rawBody = it.string()
            // A JSON null gives a null result, so rawBody is set only when an object was parsed.
            val response = responseParser.fromJson(rawBody)
            response?.rawBody = rawBody

            return response
        }
    }
}
