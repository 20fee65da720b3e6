/*
 * Debug menu entry that calls fetchAccountState on the repository held by OracleClient, inside a
 * GlobalScope coroutine on the main dispatcher, and reports the outcome. On success it shows a
 * toast asking for a restart and launches the exit activity. On failure it shows only the error's
 * class name and leaves the app running.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import android.widget.Toast
import app.network.result.NetworkResult
import app.oracle.OracleClient
import com.dormevan.ramen.brimedex.ui.ExitActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import brimedex.MenuItem

class DeleteUserItem(
    application: Application,
    val userRepositoryHolder: OracleClient,
) : MenuItem("🧽 Delete user") {

    val context: Context = application

    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            // The repository is read inside the coroutine on every run() call, so it is not
            // captured when the item is built.
            val userRepository = userRepositoryHolder.repository
            when (val result = userRepository.fetchAccountState()) {
                is NetworkResult.Success -> {
                    Toast.makeText(
                        context,
                        "User deleted! Restart your app please.",
                        Toast.LENGTH_SHORT
                    ).show()
                    ExitActivity.Launcher.start(context)
                }
                is NetworkResult.Failure ->
                    Toast.makeText(
                        context,
                        "Error: ${result.error::class.simpleName}",
                        Toast.LENGTH_SHORT
                    ).show()
            }
        }
    }
}
