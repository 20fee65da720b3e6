package app.crash.data

import app.errors.PicoError
import base.functional.Result
import base.functional.suspendEither
import crash.CrashReportStore
import app.crash.api.CrashRepository
import app.data.crash.CrashStorageImpl

/**
 * Implementation for [CrashRepository] with [dataSource] as a crash report store
 */
internal class CrashRepositoryImpl(
    dataSource: CrashStorageImpl,
) : CrashRepository {
    private val dataSource: CrashReportStore = dataSource

    /**
     * Recording a crash sets the flag in the crash report store.
     */
    override suspend fun recordCrash() {
        dataSource.setHasCrashed()
    }

    /**
     * A failed getAndClearHasCrashed() becomes a PicoError that keeps the original error and its message; success
     * passes the flag through unchanged.
     */
    override suspend fun didLastExecutionCrash(): Result<PicoError, Boolean> =
        when (val result = suspendEither { dataSource.getAndClearHasCrashed() }) {
            is Result.Error -> Result.Error(PicoError(1, 7, 2, result.error.message, result.error))
            is Result.Success -> result
        }
}
