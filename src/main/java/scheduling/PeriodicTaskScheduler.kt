package scheduling

import app.sync.PeriodicDaemon
import app.sync.RunResult
import common.DelayProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs [task] at once on start(), then again after the delay [delayProvider] gives for what the
 * run reported, measured on [clock] (epoch milliseconds). A run that reports Skipped had nothing to
 * do: the loop ends until start() is called again.
 */
class PeriodicTaskScheduler<T>(
    private val delayProvider: DelayProvider<T>,
    private val clock: () -> Long,
    private val task: PeriodicDaemon<T>,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    /**
     * When the next run is due. A start() before that time waits for it, so restarting does not
     * cut a backoff short.
     */
    @Volatile
    private var nextRunAt: Long = 0L

    @Synchronized
    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            while (isActive) {
                val wait = nextRunAt - clock()
                if (wait > 0) delay(wait)
                when (val result = task.run()) {
                    is RunResult.Completed -> nextRunAt = clock() + delayProvider.delayFor(result.value)
                    RunResult.Skipped -> break
                }
            }
        }
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }
}
