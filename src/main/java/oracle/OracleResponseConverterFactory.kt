/*
 * Retrofit converter factory that sends OracleResponse subtypes to OracleResponseConverter. It
 * declines every other type by returning null, which lets factories added later handle them.
 */
package oracle

import com.dormevan.oracle.api.OracleService.OracleResponse
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class OracleResponseConverterFactory(private val moshi: Moshi) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        (type as? Class<*>)?.let {
            if (OracleResponse::class.java.isAssignableFrom(it)) {
                @Suppress("UNCHECKED_CAST")
                return OracleResponseConverter(moshi.adapter(it as Class<OracleResponse>))
            }
        }

        return null
    }
}
