/*
 * Builds the Retrofit instance for the oracle API together with its OkHttp client. Every request
 * first passes through a header interceptor, which adds locale, device, build and install details
 * and several identifiers fetched from the concierge. It then passes through an optional
 * interceptor from the config's timer, and finally through a body-level logger. The client and
 * Retrofit are created lazily on first use of retrofit, so certificatePinner must be set before
 * that. Responses typed as OracleResponse subtypes are parsed by OracleResponseConverterFactory,
 * and everything else falls back to a shared lenient Moshi converter.
 */
package oracle

import android.content.Context
import android.os.Build
import android.util.Log
import app.debug.getVersionCode
import app.debug.getVersionName
import device.DefaultDeviceInfo as DeviceInfo
import app.oracle.OracleConfig
import app.text.normalizeVersionName
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import data.install.InstallInfoProvider as InstallManager
import kotlinx.coroutines.runBlocking
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.Locale

class OracleRetrofit(
    context: Context,
    config: OracleConfig,
    installManager: InstallManager
) {
    private val concierge = config.concierge
    /**
     * Install info is read once here, so both values stay fixed for the lifetime of this object.
     */
    private val isOldUser = installManager.getInstallInfo().isOldUser
    private val firstInstallDate = installManager.getInstallInfo().firstInstallDate
    /**
     * Runs on every request, so the locale and identifiers are read again each time rather than
     * cached.
     */
    private val headersInterceptor = headersInterceptor@{ chain: Interceptor.Chain ->
        val locale = Locale.getDefault()
        val deviceInfo = DeviceInfo()
        val builder = chain.request().newBuilder()

        builder.addHeader("Locale", locale.toString())
        builder.addHeader("Country", locale.country)
        builder.addHeader("Language", locale.language)
        builder.addHeader("OS-Version", deviceInfo.getOsVersion())
        builder.addHeader("Platform", "Android")
        builder.addHeader("Device-Type", deviceInfo.getDeviceType(context).toString())
        builder.addHeader("Device-Manufacturer", Build.MANUFACTURER ?: "")
        builder.addHeader("Device-Model", Build.MODEL ?: "")
        builder.addHeader("Build-Number", context.getVersionCode().toString())
        // Falls back to the raw version name when normalizing it returns null.
        builder.addHeader(
            "Build-Version",
            normalizeVersionName(context.getVersionName()) ?: context.getVersionName()
        )
        builder.addHeader("Bsp-Id", config.labelProvider())
        // Milliseconds become seconds with a fraction, so 1500 ms gives "1.5".
        builder.addHeader(
            "First-Install-Timestamp",
            (firstInstallDate.time / 1000.0).toString()
        )
        builder.addHeader(
            "Environment",
            if (config.retryCount == 1) "Development" else "Production"
        )

        // The identifiers are read through suspending concierge calls.
        runBlocking {
            // runBlocking holds the OkHttp thread until every fetch finishes, and a failed fetch
            // just leaves its header out.
            when (
                val result =
                    concierge.fetchPredefinedInternal(Id.Predefined.Internal.BackupPersistentId::class)
            ) {
                is Result.Success -> builder.addHeaderSafely(
                    "Backup-Persistent-Id",
                    result.value.value
                )

                is Result.Error -> Unit
            }
            when (
                val result =
                    concierge.fetchPredefinedInternal(Id.Predefined.Internal.NonBackupPersistentId::class)
            ) {
                is Result.Success -> builder.addHeaderSafely(
                    "Non-Backup-Persistent-Id",
                    result.value.value
                )

                is Result.Error -> Unit
            }
            // The AAID result may be null even on success, and then no header is added.
            when (
                val result =
                    concierge.fetchPredefinedExternal(Id.Predefined.External.AAID::class)
            ) {
                is Result.Success -> result.value?.let {
                    builder.addHeaderSafely("Aaid", it.value)
                }

                is Result.Error -> Unit
            }
            when (
                val result = concierge.fetchPredefinedInternal(Id.Predefined.Internal.AndroidId::class)
            ) {
                is Result.Success -> builder.addHeaderSafely(
                    "Android-Id",
                    result.value.value
                )

                is Result.Error -> Unit
            }
            when (val result = concierge.clearSession()) {
                is Result.Success -> builder.addHeaderSafely("Adid", result.value.value)
                is Result.Error -> Unit
            }
        }

        builder.addHeader("Is-Old-User", isOldUser.toString())

        // Hands the rewritten request to the next interceptor in the chain.
        chain.proceed(builder.build())
    }

    /**
     * Added after the other interceptors, so the logged request includes the headers they add.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    private val optionalProvider = config.timer

    /**
     * Read only when client is first built, so changes after that have no effect.
     */
    var certificatePinner: CertificatePinner? = null

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            addInterceptor(HeadersInterceptorAdapter(headersInterceptor))
            // The config may supply no timer or no interceptor, and in that case this step is
            // skipped.
            optionalProvider?.interceptor()?.let { interceptor ->
                addInterceptor(ExtraInterceptorAdapter(interceptor))
            }
            addInterceptor(loggingInterceptor)
            certificatePinner?.let { pinner ->
                certificatePinner(pinner)
            }
        }.build()
    }

    val retrofit: Retrofit by lazy {
        // Runs once, on the first access to retrofit.
        config.refresh()

        Retrofit.Builder().apply {
            baseUrl(config.token)
            client(client)
            // Retrofit tries converter factories in the order they were added, so OracleResponse
            // types are claimed here before the generic Moshi factory sees them.
            addConverterFactory(OracleResponseConverterFactory(moshi))
            addConverterFactory(moshiConverterFactory)
        }.build()
    }

    // Invalid header values are logged and skipped instead of failing the request.
    private fun Request.Builder.addHeaderSafely(name: String, value: String) {
        try {
            addHeader(name, value)
        } catch (e: IllegalArgumentException) {
            Log.w("OracleRetrofit", "Invalid value for header $name: $value")
        }
    }

    companion object {
        /**
         * Shared by all instances. KotlinJsonAdapterFactory handles Kotlin classes through
         * reflection, and Date fields use RFC 3339 strings with null accepted.
         */
        private val moshi: Moshi = Moshi.Builder().apply {
            add(KotlinJsonAdapterFactory())
            add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        }.build()
        /**
         * asLenient lets the fallback converter accept JSON that strict parsing would reject.
         */
        private val moshiConverterFactory = MoshiConverterFactory.create(moshi).asLenient()
    }
}
