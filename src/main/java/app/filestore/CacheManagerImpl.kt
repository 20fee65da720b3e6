/*
 * Supplies directory locations as URI strings, creating the directory on the IO dispatcher when it
 * is absent.
 */
package app.filestore

import android.content.Context
import concurrency.Dispatchers as DispatcherProvider
import dispatchers.DefaultDispatchers as DefaultDispatcherProvider
import app.filestore.CacheManager
import app.logging2.CompositeLogger
import kotlinx.coroutines.withContext
import java.io.File

class CacheManagerImpl(private val context: Context, logger: CompositeLogger) : CacheManager {

    private val dispatcherProvider: DispatcherProvider

    override suspend fun getCacheDir(subDir: String): String = withContext(this.dispatcherProvider.io()) {
        // Resolves under filesDir, not cacheDir; mkdir makes only the last segment, so a nested
        // subDir needs its parents to exist.
        val dir = File(this@CacheManagerImpl.context.filesDir, subDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        dir.toURI().toString()
    }

    init {
        this.dispatcherProvider = DefaultDispatcherProvider
    }
}
