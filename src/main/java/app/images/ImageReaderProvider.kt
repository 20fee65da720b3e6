/*
 * Reads images from a local URI or a remote URL and re-encodes them as JPEG bytes. Both fetch
 * methods switch to the IO dispatcher, run their work inside suspendEither and pass the opened
 * stream to toJpegBytes. toJpegBytes decodes the stream to a Bitmap and compresses it at quality
 * 100. getOrNull then yields null for a failed result.
 */
package app.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import base.functional.getOrNull
import base.functional.suspendEither
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import concurrency.Dispatchers
import dispatchers.DefaultDispatchers
import images.ImageSource
import kotlinx.coroutines.withContext
import app.fileapi.InputStreamProvider
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL

class ImageReaderProvider(
    private val inputStreamProvider: InputStreamProvider,
    private val dispatchers: Dispatchers = DefaultDispatchers
) : ImageSource {
    fun toJpegBytes(inputStream: InputStream?): ByteArray {
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        return ByteArrayOutputStream().apply {
            // If decoding gives no bitmap, nothing is written and an empty array, not null, is
            // returned.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, this)
        }.toByteArray()
    }

    override suspend fun getJPEGLocalImage(source: String): ByteArray? {
        return withContext(dispatchers.io()) {
            suspendEither {
                val uri = Uri.parse(source)
                // A failed stream lookup is passed on as null instead of ending the block.
                val inputStream = inputStreamProvider.getInputStream(uri).getOrNull()
                this@ImageReaderProvider.toJpegBytes(inputStream)
            }
        }.getOrNull()
    }

    override suspend fun getJPEGRemoteImage(source: String): ByteArray? =
        withContext(dispatchers.io()) {
            suspendEither {
                val url = URL(source)
                this@ImageReaderProvider.toJpegBytes(FirebasePerfUrlConnection.openStream(url))
            }
        }.getOrNull()
}
