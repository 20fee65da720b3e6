/*
 * Builds Coil's image disk cache in the app's files directory. Its size is 3% of free disk space,
 * clamped between 50 MB and 500 MB.
 */
package app.di

import com.dormevan.remini.DawnApp
import coil.disk.DiskCache
import okio.Path.Companion.toOkioPath

class ImageCacheFactory(val application: DawnApp) : () -> DiskCache {
    override fun invoke(): DiskCache {
        val builder = DiskCache.Builder()
        builder.maxSizePercent(0.03)
        val filesDir = application.filesDir
        val file = filesDir.resolve("coil_image_cache")
        builder.directory(file.toOkioPath())
        builder.minimumMaxSizeBytes(50_000_000L)
        builder.maximumMaxSizeBytes(500_000_000L)
        return builder.build()
    }
}
