package app.datastore

import base.functional.Result
import base.functional.either
import storage.StorageError

object SafeDataStore {

    @JvmStatic
    suspend fun <T> safeRead(
        source: StorageError.Source,
        step: StorageError.Action,
        block: suspend () -> T,
    ): Result<StorageError, T> = when (val result = either { block() }) {
        is Result.Error -> {
            // Any failure from block becomes a StorageError carrying source, step, the fixed code
            // 2 and the original message.
            val error = result.error
            Result.Error(StorageError(source, step, 2, error.message, error))
        }
        is Result.Success -> result
    }

    /**
     * Same wrapping as safeRead; a success passes through unchanged.
     */
    @JvmStatic
    suspend fun safeWrite(
        source: StorageError.Source,
        step: StorageError.Action,
        block: suspend () -> Unit,
    ): Result<StorageError, Unit> = when (val result = either { block() }) {
        is Result.Error -> {
            val error = result.error
            Result.Error(StorageError(source, step, 2, error.message, error))
        }
        is Result.Success -> result
    }
}
