package tasks

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] on [execute]. Callers that arrive while a run is going on wait for that run and get
 * its result; a call after it has finished starts a new run.
 */
class RepeatableTask<T>(private val block: suspend () -> T) {
    private val mutex = Mutex()
    private var running: Deferred<T>? = null

    suspend fun execute(): T = coroutineScope {
        val run = mutex.withLock {
            running ?: async(start = CoroutineStart.LAZY) { block() }.also { running = it }
        }
        try {
            run.await()
        } finally {
            mutex.withLock { if (running === run) running = null }
        }
    }
}
