/*
 * Callback that starts a settings download in the given coroutine scope and then calls onDone.
 */
package app.brimedex

import app.oracle.IgnoreResultAction
import app.oracle.OracleClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchDownloadAction(
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
    private val repository: OracleClient
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            repository.downloadSettings(1, IgnoreResultAction)
        }
        // Called as soon as the launch returns, so onDone does not wait for the download to
        // finish.
        onDone()
    }
}
