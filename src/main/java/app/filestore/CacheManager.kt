package app.filestore

/**
 * Gives app-private directories for files the app keeps for a while (e.g. images before upload).
 */
interface CacheManager {
    /** Returns the file: URI string of the directory [subDir], created when missing. */
    suspend fun getCacheDir(subDir: String): String
}
