package ralvolix

import android.util.Log

/**
 * RalvoLix's own log: what happens to tracked and uploaded debug events (those lines can't go
 * through the debug logger itself).
 */
object RalvoLixScope : (String) -> Unit {
    override fun invoke(message: String) {
        Log.d("RalvoLix", message)
    }
}
