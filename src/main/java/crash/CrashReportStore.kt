/*
 * Declares suspending operations for setting a crash flag and reading it back with a clear.
 */
package crash

interface CrashReportStore {
    suspend fun setHasCrashed()

    suspend fun getAndClearHasCrashed(): Boolean
}
