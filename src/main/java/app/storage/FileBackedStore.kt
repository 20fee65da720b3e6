package app.storage

import java.io.File
import s3.c_2

/**
 * Store operations run against the [File] returned by [fileProvider].
 */
class FileBackedStore<T>(
    private val fileProvider: () -> File,
    private val writer: suspend (File, T) -> Boolean,
    private val reader: suspend (File, T) -> T,
) : c_2<T> {

    // Always off, so clearing leaves the file in place.
    private val deleteOnClear: Boolean = false

    /**
     * The file is fetched again on every call, so each write goes to whatever file the provider
     * returns at that moment.
     */
    override suspend fun a(value: T): Boolean {
        return writer(fileProvider(), value)
    }

    override suspend fun c(value: T): T {
        return reader(fileProvider(), value)
    }

    /**
     * deleteOnClear is always false, so this never deletes anything and leaves the stored file
     * untouched.
     */
    override fun b() {
        if (deleteOnClear) {
            val f = fileProvider()
            if (f.exists()) f.delete()
        }
    }
}
