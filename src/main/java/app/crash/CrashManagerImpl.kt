/*
 * Installs a process-wide uncaught-exception handler that records a crash through the repository
 * and then passes the exception to the default handler that was in place when this instance was
 * built. It also asks the repository once, lazily, whether the previous execution crashed. Create
 * this instance before calling installLoggingHandler, or the captured handler would be this one's
 * own.
 */
package app.crash

import app.crash.data.CrashRepositoryImpl
import app.crash.api.CrashManager
import app.errors.PicoError
import base.functional.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

internal class CrashManagerImpl(
    crashRepository: CrashRepositoryImpl,
): CrashManager {
    /**
     * Captured at construction and may be null, in which case the crash is recorded and nothing
     * else handles the exception.
     */
    private val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val loggingUncaughtExceptionHandler = object : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            // Records the crash before handing over to the previous handler.
            runBlocking {
                crashRepository.recordCrash()
            }
            defaultExceptionHandler?.uncaughtException(thread, throwable)
        }
    }

    // Evaluated on first await only.
    private val scope = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.LAZY) {
        crashRepository.didLastExecutionCrash()
    }

    override suspend fun didLastExecutionCrash(): Result<PicoError, Boolean> {
        // Every call awaits the same deferred, so the repository is queried at most once per
        // instance and all callers get that result.
        return scope.await()
    }

    fun installLoggingHandler(){
        Thread.setDefaultUncaughtExceptionHandler(loggingUncaughtExceptionHandler)
    }
}
