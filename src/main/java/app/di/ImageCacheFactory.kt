package app.di

import com.dormevan.remini.DawnApp
import diskcache.a_2
import ww.a0_2

class ImageCacheFactory(val application: DawnApp) : () -> a_2 {
    override fun invoke(): a_2 {
        val builder = a_2.a_3()
        builder.c = 0.03
        val filesDir = application.filesDir
        // Fails fast when the lateinit cache manager has not been initialised yet.
        application.cacheManager
        // The cache lives under filesDir; renaming this directory would leave previously cached
        // images orphaned.
        val file = filesDir.resolve("coil_image_cache")
        builder.a = a0_2.a_2.b(file)
        builder.d = 50_000_000L
        builder.e = 500_000_000L
        return builder.a()
    }
}
