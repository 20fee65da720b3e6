package app.network

import app.config.BaseUrlSupplier
import app.headers.AppHeaderProvider
import app.provider2.StringSupplier
import com.dormevan.data.api.retrofit.HookActionEntityAdapter
import com.dormevan.data.api.retrofit.HookActionResultEntityAdapter
import com.dormevan.data.api.retrofit.JSONObjectAdapter
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

/**
 * A factory that creates the Retrofit instance
 */
class ApiClient(
    config: BaseUrlSupplier,
    headers: AppHeaderProvider,
) {
    /**
     * Only get() is used on either dependency.
     */
    private val config: StringSupplier = config
    private val headers: HeaderProvider = headers

    /**
     * Creates the Retrofit object used for the REST API calls
     */
    fun createRetrofit(): Retrofit {
        val interceptor = vw.b_2().apply {
            c = 4
        }

        val client = OkHttpClient.Builder().apply {
            // Adds the provided headers to every request
            a { chain ->
                val requestBuilder = chain.request().newBuilder()

                // Read for each request, so header changes reach later calls without rebuilding
                // the client.
                headers.get().forEach { (key, value) ->
                    requestBuilder.a(key, value)
                }

                val request = requestBuilder.build()
                chain.proceed(request)
            }
            a(interceptor)
        }.build()

        val moshi = Moshi.Builder().apply {
            b(JSONObjectAdapter)
            b(HookActionEntityAdapter())
            b(HookActionResultEntityAdapter())
            c(cs.b_2())
            a(Date::class.java, `as`.b_2().e())
        }.build()

        val moshiFactory = MoshiConverterFactory.create(moshi).c()

        return Retrofit.Builder().apply {
            // Read once here, so a later change needs a new Retrofit. Retrofit rejects a base URL
            // whose path does not end in "/".
            baseUrl(config.get())
            client(client)
            addConverterFactory(moshiFactory)
        }.build()
    }
}
