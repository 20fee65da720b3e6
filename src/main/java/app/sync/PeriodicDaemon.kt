package app.sync

/**
 * One run of a job that is repeated periodically; what it returns decides the wait before the next
 * run.
 */
interface PeriodicDaemon<T> {
    suspend fun run(): RunResult<T>
}
