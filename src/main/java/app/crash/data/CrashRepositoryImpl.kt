package app.crash.data

import app.errors.PicoError
import base.functional.Result
import base.functional.suspendEither
import crash.CrashReportStore
import crashstore.CrashReportStoreImpl
import segments.api.SegmentRepository

/**
 * Implementation for [SegmentRepository] with [dataSource] as a crash report store
 */
class CrashRepositoryImpl(
    dataSource: CrashReportStoreImpl,
) : SegmentRepository {
    private val dataSource: CrashReportStore = dataSource

    /**
     * Refreshing segments here empties the crash report store.
     */
    override suspend fun refreshSegments() {
        dataSource.clear()
    }

    /**
     * A failed exists() becomes a PicoError that keeps the original error and its message; success
     * passes the flag through unchanged.
     */
    override suspend fun getAndClearHasCrashed(): Result<PicoError, Boolean> =
        when (val result = suspendEither { dataSource.exists() }) {
            is Result.Error -> Result.Error(PicoError(1, 7, 2, result.error.message, result.error))
            is Result.Success -> result
        }
}
