package app.screenshot.data

import android.content.ContentResolver
import android.database.ContentObserver
import android.provider.MediaStore
import app.logging2.CompositeLogger
import device.DeviceSdkInfo

/**
 * Reads the newest image of the media store and tells whether it is a screenshot taken since
 * [prepare] (its name or folder says "screenshot").
 */
class ScreenshotRepositoryImpl(
    val contentResolver: ContentResolver,
    private val deviceSdkInfo: DeviceSdkInfo,
    val logger: CompositeLogger,
) {
    private var lastImageId = -1L

    /** Marks the images already in the store as seen. */
    fun prepare() {
        lastImageId = newestImage()?.first ?: -1L
    }

    /** True once for each new image that is a screenshot. */
    fun isNewScreenshot(): Boolean {
        val (id, path) = newestImage() ?: return false
        if (id <= lastImageId) return false
        lastImageId = id
        return path.contains("screenshot", ignoreCase = true)
    }

    private fun newestImage(): Pair<Long, String>? {
        // RELATIVE_PATH exists from API 29; before it the file path is in DATA.
        val pathColumn = if (deviceSdkInfo.sdkInt >= 29) MediaStore.Images.Media.RELATIVE_PATH else MediaStore.Images.Media.DATA
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, pathColumn)
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "${MediaStore.Images.Media._ID} DESC")?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getLong(0) to "${cursor.getString(2).orEmpty()}/${cursor.getString(1).orEmpty()}"
            }
        }
        return null
    }

    companion object {
        /** The observer MainActivity registered, so that onStop can unregister it. */
        @JvmStatic
        var contentObserver: ContentObserver? = null
    }
}
