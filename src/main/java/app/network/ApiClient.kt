/*
 * Builds a Retrofit instance whose OkHttp client adds headers from a HeaderProvider to every
 * request and logs it, and whose Moshi converter carries the app's custom adapters. The base URL
 * is read once per createRetrofit call, while the headers are read again for each request.
 */
package app.network

import app.config.BaseUrlSupplier
import app.provider2.StringSupplier
import com.dormevan.data.api.retrofit.HookActionEntityAdapter
import com.dormevan.data.api.retrofit.HookActionResultEntityAdapter
import com.dormevan.data.api.retrofit.JSONObjectAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

/**
 * A factory that creates the Retrofit instance
 */
class ApiClient(
    config: BaseUrlSupplier,
    headers: HeaderProvider,
) {
    private val config: StringSupplier = config
    private val headers: HeaderProvider = headers

    /**
     * Creates the Retrofit object used for the REST API calls
     */
    fun createRetrofit(): Retrofit {
        val interceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        val client = OkHttpClient.Builder().apply {
            // Adds the provided headers to every request
            addInterceptor { chain ->
                val requestBuilder = chain.request().newBuilder()

                // This runs once per request, so changes to the map reach later calls. addHeader
                // appends, so a key already on the request is sent twice.
                headers.get().forEach { (key, value) ->
                    requestBuilder.addHeader(key, value)
                }

                val request = requestBuilder.build()
                chain.proceed(request)
            }
            // This is added after the header interceptor, so the logged request already carries
            // those headers.
            addInterceptor(interceptor)
        }.build()

        val moshi = Moshi.Builder().apply {
            add(JSONObjectAdapter)
            add(HookActionEntityAdapter())
            add(HookActionResultEntityAdapter())
            // addLast keeps the reflection factory behind every adapter registered with add,
            // including the Date adapter below.
            addLast(KotlinJsonAdapterFactory())
            add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        }.build()

        val moshiFactory = MoshiConverterFactory.create(moshi).asLenient()

        return Retrofit.Builder().apply {
            // Retrofit rejects a base URL whose path does not end in a slash.
            baseUrl(config.get())
            client(client)
            addConverterFactory(moshiFactory)
        }.build()
    }
}
