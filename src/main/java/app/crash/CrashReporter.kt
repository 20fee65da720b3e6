package app.crash

import android.util.Log
import app.debug2.RalvoLixError

/**
 * Reports the errors RalvoLix meets while building or storing a debug event (those can't go
 * through the debug logger itself) to the system log, with their throwable.
 */
object CrashReporter {
    fun report(error: RalvoLixError) {
        Log.e("RalvoLix", error.toString(), error.throwable)
    }
}
