/*
 * Uploads a local image by HTTP PUT on the IO dispatcher, so the blocking network call stays off
 * the calling thread. The Content-Type is looked up in the given headers and the image's JPEG
 * bytes are read through ImageSource. Both go into one OkHttp request that also carries all the
 * headers. A missing header, an unreadable image or an unsuccessful response throws inside
 * suspendEither, and its outcome passes through wrapErrorResult with the image-uploading category
 * and the network domain.
 */
package app.filestore

import app.error.ReminiError
import app.error.wrapErrorResult
import base.functional.Result
import base.functional.suspendEither
import explore.imageasset.ImageAssetStatus
import images.ImageSource
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads a local image to the upload target a submit call handed out: the image is read as JPEG
 * and PUT to [uploadUrl] with the given headers, whose Content-Type is the body's type.
 */
class FileStore(private val imageSource: ImageSource) {
    suspend fun upload(
        imageAsset: ImageAssetStatus.ImageAsset,
        uploadUrl: String,
        headers: Map<String, String>,
    ): Result<ReminiError, Unit> = withContext(Dispatchers.IO) {
        suspendEither {
            // Keys are lowercased with Locale.ROOT, so "Content-Type" and "CONTENT-TYPE" both
            // match; if two keys differ only in case, mapKeys keeps the last one.
            val contentType = checkNotNull(headers.mapKeys { it.key.lowercase(Locale.ROOT) }["content-type"]) {
                "The upload headers do not contain the content-type"
            }
            val bytes = checkNotNull(imageSource.getJPEGLocalImage(imageAsset.contentUrl)) {
                "The image ${imageAsset.contentUrl} could not be read"
            }
            // Names and values are trimmed before OkHttp builds the Headers; keys that trim to the
            // same name collapse to the last one.
            val request = Request.Builder()
                .url(uploadUrl)
                .headers(headers.entries.associate { it.key.trim() to it.value.trim() }.toHeaders())
                .put(bytes.toRequestBody(contentType.toMediaType()))
                .build()
            // use closes the response on both paths; any status outside 200–299 becomes an
            // IOException.
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
            }
        }.wrapErrorResult(3, ReminiError.Category.IMAGE_UPLOADING, ReminiError.Domain.NETWORK)
    }
}
