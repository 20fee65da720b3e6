/*
 * Downloads a remote image into a content URI as a flow of progress and a final result, reads a
 * remote image's byte size, and uploads a stored image with an HTTP PUT. In download, openDownload
 * opens the HTTP body, writeImage copies it in chunks, and ProgressCollector turns each copied
 * fraction into a Loading state in the outer flow before a Loaded or Error state. getImageByteSize
 * reuses openDownload only for its length. upload re-encodes the stored image to JPEG in a cache
 * file and sends that file with the caller's headers. Outcomes of download and upload are logged
 * through eventLogger.
 */
package app.images.remote

import android.content.Context
import android.net.Uri
import android.util.Log
import concurrency.Dispatchers as DispatcherProvider
import dispatchers.DefaultDispatchers
import app.data.io.FileRequestBody
import app.error.ReminiError
import app.filestore.InputStreamProviderImpl
import app.generation.GenerationApi
import app.generation.LoadState
import app.images.ImageReaderProvider
import explore.imageasset.ImageAssetStatus as ImageStatus
import app.listeners.StateListener as EventLogger
import base.functional.Result
import base.functional.getOrNull
import app.error.logResult
import base.functional.suspendEither
import app.error.wrapErrorResult
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * context supplies the cache directory and content resolver, settings opens the stored image's
 * stream, cache re-encodes it to JPEG, and remoteSource gives the cache file URI for uploads.
 */
class RemoteImagesRepositoryImpl(
    private val context: Context,
    private val settings: InputStreamProviderImpl,
    private val eventLogger: EventLogger,
    private val remoteSource: GenerationApi,
    private val cache: ImageReaderProvider,
) {
    /**
     * Every io() switch in this class, including the copy loop's flowOn, uses DefaultDispatchers.
     */
    private val dispatcherProvider: DispatcherProvider = DefaultDispatchers

    /**
     * Pairs the response body stream with its declared length, which is null when the server gives
     * none.
     */
    class DownloadStream(
        val source: InputStream,
        val totalBytes: Long?,
    ) : Closeable {
        /**
         * Closing the stream is what releases the body, so each opened DownloadStream must be
         * closed by whoever holds it.
         */
        override fun close() {
            source.close()
        }
    }

    /**
     * A successful run emits one Loading per copied chunk and then one Loaded. A failed open emits
     * a single Error and no progress.
     */
    fun download(
        imageName: String,
        destinationUri: String,
    ): Flow<Result<ReminiError, LoadState<Float, ImageStatus.ImageAsset>>> =
        flow {
            // Catching Throwable also covers the IOException that openDownload throws for a
            // non-2xx status.
            val opened: Result<Throwable, DownloadStream> =
                try {
                    Result.Success(openDownload(imageName))
                } catch (e: Throwable) {
                    Result.Error(e)
                }
            // An open error passes through unchanged, so writeImage runs only on an opened stream.
            val saved: Result<Throwable, ImageStatus.ImageAsset> =
                when (opened) {
                    is Result.Error -> opened
                    is Result.Success -> suspendEither { writeImage(opened.value, destinationUri, this@flow) }
                }
            // The Success is emitted before wrapping. The wrapped result is emitted below only
            // when it is an Error.
            if (saved is Result.Success) {
                emit(Result.Success(LoadState.Loaded(saved.value)))
            }
            val result = saved.wrapErrorResult(3, ReminiError.Category.UNKNOWN, ReminiError.Domain.NETWORK)
            if (result is Result.Error) {
                emit(Result.Error(result.error))
            }
            // Logging comes after the emissions and covers both outcomes.
            result.logResult(eventLogger)
        }

    /**
     * Opens the image at the URL [name] with 15-second connect and read timeouts and an HTTP cache
     * in the app cache directory. Only a 2xx response with a body becomes a stream, which the caller
     * owns; an unknown length (-1) is given as null.
     */
    private fun openDownload(name: String): DownloadStream {
        val okHttpClient: OkHttpClient =
            OkHttpClient().newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .cache(Cache(context.cacheDir, Long.MAX_VALUE))
                .build()
        // execute blocks the calling thread. download calls it in the collector's context, while
        // getImageByteSize calls it on io().
        val response = okHttpClient.newCall(Request.Builder().url(name).build()).execute()
        val responseBody = response.body
        // A 200 response with length -1 yields totalBytes null. A 404 closes the body and throws.
        return if (response.code in 200..299 && responseBody != null) {
            DownloadStream(responseBody.byteStream(), responseBody.contentLength().takeIf { it >= 0 })
        } else {
            // The body is closed here because no DownloadStream takes ownership of it on this
            // path.
            responseBody?.close()
            throw IOException("Unexpected response error code or body")
        }
    }

    /**
     * Saves the input stream to the specific URI
     */
    private suspend fun writeImage(
        download: DownloadStream,
        destination: String,
        collector: FlowCollector<Result<ReminiError, LoadState<Float, ImageStatus.ImageAsset>>>,
    ): ImageStatus.ImageAsset =
        download.use {
            // Mode "w" opens the destination for writing. The download stays open until the outer
            // use ends, even when this step throws.
            context
                .contentResolver
                .openOutputStream(Uri.parse(destination), "w")
                .use { stream ->
                    if (stream == null) {
                        throw IOException("Image could not be saved because the OutputStream is null")
                    }
                    // With 512-byte reads, a 2048-byte image with a declared length of 2048 emits
                    // 0.25, 0.5, 0.75 and 1.0.
                    val bufferSize = 512
                    // Copies the download into the destination, emitting the fraction copied so far.
                    flow {
                        val buffer = ByteArray(bufferSize)
                        val totalBytes = download.totalBytes
                        var progress = 0L
                        while (true) {
                            val readBytes = download.source.read(buffer)
                            if (readBytes == -1) break
                            stream.write(buffer, 0, readBytes)
                            progress += readBytes
                            // An unknown or zero length reports 0F for every chunk. Fractions are
                            // not clamped, so more bytes than declared give values above 1.
                            emit(
                                if (totalBytes == null || totalBytes == 0L) 0F
                                else progress / totalBytes.toFloat(),
                            )
                        }
                    }.flowOn(dispatcherProvider.io())
                        .collect(ProgressCollector(collector))
                }
            // The asset is built only after both streams are closed. Its date is the save time,
            // and it has no folder.
            ImageStatus.ImageAsset(
                contentUrl = destination,
                folder = null,
                dateAdded = Date(System.currentTimeMillis()),
            )
        }

    /**
     * Performs a full GET and closes it at once, so only the Content-Length is read. The result is
     * null when that header is absent.
     */
    suspend fun getImageByteSize(imageId: String): Result<ReminiError, Long?> =
        withContext(dispatcherProvider.io()) {
            val result: Result<Throwable, Long?> =
                try {
                    Result.Success(openDownload(imageId).use { it.totalBytes })
                } catch (e: Throwable) {
                    Result.Error(e)
                }
            result.wrapErrorResult(3, ReminiError.Category.UNKNOWN, ReminiError.Domain.NETWORK)
        }

    suspend fun upload(
        headers: Map<String, String>,
        imageAsset: ImageStatus.ImageAsset,
        uploadUrl: String,
    ): Result<ReminiError, Unit> =
        withContext(dispatcherProvider.io()) {
            val result =
                suspendEither {
                    val okHttpClient: OkHttpClient =
                        OkHttpClient
                            .Builder()
                            .callTimeout(1800, TimeUnit.SECONDS)
                            .writeTimeout(1800, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build()
                    // Keys are lowercased only for this lookup. The request itself carries the
                    // caller's keys, trimmed.
                    val headersLower: Map<String, String> = headers.mapKeys { it.key.lowercase(Locale.ROOT) }
                    val contentType =
                        checkNotNull(headersLower["content-type"]) { "The upload headers do not contain the content-type" }
                    val fileUri = remoteSource.createCacheImageToUploadUri().getOrNull()!!
                    val url = Uri.parse(fileUri)

                    // The file at the URI's path is overwritten with the JPEG bytes.
                    val filePath: File = File(url.path!!)
                    val fileOutputStream = FileOutputStream(filePath)
                    val croppedImageUri = Uri.parse(imageAsset.contentUrl)
                    val inputStreamProvided = settings.getInputStream(croppedImageUri).getOrNull()

                    Log.e("Test", "The value or null is $inputStreamProvided")
                    // The whole JPEG is written and closed before the request is built, so
                    // FileRequestBody reads a complete file.
                    fileOutputStream.use { it.write(cache.toJpegBytes(inputStreamProvided)) }

                    val mediaType = contentType.toMediaType()
                    val requestFile = FileRequestBody(filePath, mediaType, UploadProgressListener)

                    val headersBuilder =
                        Headers
                            .Builder()
                            .apply {
                                // add appends rather than replaces, so keys that differ only in
                                // case are all sent.
                                headers.forEach { (key: String, value: String) ->
                                    val validatedKey = key.trim()
                                    val validatedValue = value.trim()
                                    add(validatedKey, validatedValue)
                                }
                            }
                            .build()

                    val request =
                        Request
                            .Builder()
                            .url(uploadUrl)
                            .headers(headersBuilder)
                            .put(requestFile)
                            .build()
                    // Any non-2xx status throws inside suspendEither. use closes the response on
                    // both paths.
                    okHttpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("Unexpected code $response")
                    }
                }.wrapErrorResult(3, ReminiError.Category.IMAGE_UPLOADING, ReminiError.Domain.NETWORK)
            // The result is logged and then returned unchanged.
            result.logResult(eventLogger)
            result
        }

    /**
     * Adapts the copy loop's Float fractions into Success(Loading) values on the download flow's
     * collector.
     */
    private class ProgressCollector constructor(
        private val collector: FlowCollector<Result<ReminiError, LoadState<Float, ImageStatus.ImageAsset>>>,
    ) : FlowCollector<Float> {
        override suspend fun emit(value: Float) {
            collector.emit(Result.Success(LoadState.Loading(value)))
        }
    }

    /**
     * Given to FileRequestBody as its progress callback, so upload progress is not reported to
     * callers.
     */
    private object UploadProgressListener : FileRequestBody.ProgressListener {
        // Upload progress is not reported.
        override fun onProgress() {
        }
    }
}
