/*
 * Serves image downloads off the main thread: copyImageFlow runs DownloadImageCoroutine as a flow
 * of progress fractions on the IO dispatcher, and prefetchImage runs ImageByteSizeCoroutine there
 * through withContext. Both hand the repository itself to those blocks. openDownload issues a
 * blocking HTTP GET and wraps a successful body as a DownloadStream, which the caller then owns
 * and must close.
 */
package app.images.remote

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import coroutines.DispatcherProvider
import dispatchers.DefaultDispatcherProvider
import app.generation.GenerationApi
import java.io.Closeable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.listeners.StateListener
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import repository.ImagesRepository
import settings.SettingsProvider
import sources.ImageSource

class RemoteImagesRepository(
    private val context: Context,
    private val settings: SettingsProvider,
    private val store: StateListener,
    private val remoteSource: GenerationApi,
    private val cache: ImageSource
) : ImagesRepository {

    /**
     * Fixed to the default provider rather than injected, so io() here always comes from
     * DefaultDispatcherProvider.
     */
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider

    /**
     * flowOn moves the block's work and emissions onto the IO dispatcher, while collection stays
     * in the caller's context.
     */
    fun copyImageFlow(
        imageName: String,
        destinationUri: String
    ): Flow<Float> = flow(
        block = DownloadImageCoroutine(
            repository = this,
            imageName = imageName,
            destinationUri = destinationUri
        )
    ).flowOn(
        context = dispatcher.io()
    )

    suspend fun prefetchImage(imageId: String): Any? =
        withContext(
            context = dispatcher.io(),
            block = ImageByteSizeCoroutine(
                repository = this,
                imageId = imageId
            )
        )

    private fun openDownload(url: String): DownloadStream {
        // A new client is built on every call, with 15-second connect and read timeouts and an
        // HTTP cache in the app cache directory whose size cap is Long.MAX_VALUE.
        val okHttpClient: OkHttpClient =
            OkHttpClient().newBuilder()
                .connectTimeout(
                    timeout = 15L,
                    unit = TimeUnit.SECONDS
                )
                .readTimeout(
                    timeout = 15L,
                    unit = TimeUnit.SECONDS
                )
                .cache(
                    cache = Cache(
                        directory = context.cacheDir,
                        maxSize = Long.MAX_VALUE
                    )
                )
                .build()
        val request: Request =
            Request.Builder()
                .url(
                    url = url
                )
                .build()
        // Runs the call synchronously through the Firebase Performance wrapper, so it blocks the
        // calling thread and must not run on the Android main thread.
        val response: Response = FirebasePerfOkHttpClient.execute(
            okHttpClient.newCall(
                request
            )
        )
        val code: Int = response.code
        val responseBody: ResponseBody? = response.body
        // Only a 2xx status with a body yields a stream; contentLength can be -1 when the size is
        // unknown, which copyImage treats as no progress.
        return if (code in 200..299 && responseBody != null) {
            DownloadStream(
                totalBytes = responseBody.contentLength(),
                inputStream = responseBody.source().inputStream()
            )
        } else {
            // Closes the body before throwing, so the connection is released on a failed status.
            responseBody?.close()
            throw Exception("Unexpected response error code or body")
        }
    }

    class DownloadStream(
        val totalBytes: Long,
        val inputStream: java.io.InputStream
    ) : Closeable {
        override fun close() {
            inputStream.close()
        }
    }

}
