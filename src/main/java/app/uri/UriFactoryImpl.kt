/*
 * Creates URI strings for images: a temporary file in a cache directory for upload, and a new
 * gallery entry in MediaStore. Both methods do their blocking work on the IO dispatcher inside
 * runCatching. wrapErrorResult turns any thrown failure into an AppError, and the result is logged
 * through the StateListener before it is returned.
 */
package app.uri

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.flags.VersionFlags as AppConfig
import dispatchers.DefaultDispatchers as DispatchersProvider
import concurrency.Dispatchers
import app.error.ReminiError as AppError
import app.filestore.CacheManager
import app.generation.GenerationApi
import app.listeners.StateListener
import app.mime.MimeTypes
import app.error.logResult
import app.error.wrapErrorResult
import base.functional.Result
import base.functional.runCatching
import image.format.ImageFormat
import java.io.File
import kotlinx.coroutines.withContext

class UriFactoryImpl(
    private val context: Context,
    private val config: AppConfig,
    private val tracker: StateListener,
    private val storage: CacheManager,
    private val mimeTypes: MimeTypes,
) : GenerationApi {

    private val dispatcher: Dispatchers = DispatchersProvider

    override suspend fun createCacheImageToUploadUri(): Result<AppError, String> {
        // getCacheDir returns a URI string, and its path is used as the folder. If that URI has no
        // path, the !! throws inside runCatching and becomes an error result.
        val dir = storage.getCacheDir("images_to_upload")
        return withContext(dispatcher.io()) {
            base.functional.runCatching {
                    // With a null suffix, createTempFile adds ".tmp" after a generated unique
                    // part.
                    val file = File.createTempFile("image_to_upload_", null, File(Uri.parse(dir).path!!))
                    val uri = Uri.fromFile(file)
                    uri.toString()
                }.wrapErrorResult(
                3,
                AppError.Category.IMAGE_MANAGEMENT,
                AppError.Domain.IO,
            ).apply { logResult(tracker) }
        }
    }

    override suspend fun createGalleryImageUri(
        fileName: String,
        extension: ImageFormat.JpgFormat,
        sizeBytes: Long?,
        relativeFolder: String,
    ): Result<AppError, String> =
        withContext(dispatcher.io()) {
            base.functional.runCatching {
                    val currentTimeMillis = System.currentTimeMillis()
                    // From Android Q, images go to the primary external volume's collection. Older
                    // versions use the legacy external content URI.
                    val imageCollection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    val contentValues = ContentValues().apply {
                        put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "$fileName.$extension")
                        val mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension.toString())
                        put(
                            MediaStore.Images.ImageColumns.MIME_TYPE,
                            mimeType?.replace("image/jpg", "image/jpeg"),
                        )
                        // DATE_ADDED and DATE_MODIFIED are in seconds, so milliseconds are divided
                        // by 1000 (5500 becomes 5). DATE_TAKEN stays in milliseconds.
                        put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTimeMillis / 1000)
                        put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTimeMillis / 1000)
                        put(MediaStore.Images.ImageColumns.DATE_TAKEN, currentTimeMillis)
                        sizeBytes?.let { put(MediaStore.Images.ImageColumns.SIZE, it) }
                        // RELATIVE_PATH is only written from Q. For example, relativeFolder
                        // "Edits" gives "Pictures/Edits/".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val relativePath = File(Environment.DIRECTORY_PICTURES, relativeFolder)
                            put(
                                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                                relativePath.toString() + File.separator,
                            )
                        }
                    }
                    // insert returns null if no row is created. error() then throws, so
                    // runCatching reports a failure instead of returning the string "null".
                    val uri = context.contentResolver.insert(imageCollection, contentValues)
                        ?: error("MediaStore insert returned no URI")
                    "$uri"
                }.wrapErrorResult(
                3,
                AppError.Category.IMAGE_MANAGEMENT,
                AppError.Domain.UNKNOWN,
            ).apply { logResult(tracker) }
        }
}
