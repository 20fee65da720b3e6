/*
 * Wraps storage reads and writes in suspendEither, so a thrown failure comes back as a
 * Result.Error holding a StorageError built with the caller's severity and category, while a
 * success passes through unchanged; safeWrite differs only in fixing the value type to Unit.
 */
package app.datastore

import base.functional.Result
import base.functional.suspendEither
import concierge.id.model.IdError as StorageError

object SafeDataStore {

    @JvmStatic
    suspend fun <T> safeRead(
        severity: StorageError.Severity,
        category: StorageError.Category,
        block: suspend () -> T,
    ): Result<StorageError, T> = when (val result = suspendEither { block() }) {
        is Result.Error -> {
            val error = result.error
            // The caught throwable becomes the cause and also supplies the message.
            Result.Error(StorageError(severity, category, 2, error.message, error))
        }
        is Result.Success -> result
    }

    @JvmStatic
    suspend fun safeWrite(
        severity: StorageError.Severity,
        category: StorageError.Category,
        block: suspend () -> Unit,
    ): Result<StorageError, Unit> = when (val result = suspendEither { block() }) {
        is Result.Error -> {
            val error = result.error
            Result.Error(StorageError(severity, category, 2, error.message, error))
        }
        is Result.Success -> result
    }
}
