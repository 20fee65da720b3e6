/*
 * Debug menu entry that calls setConsent(true) on the OracleClient's repository inside a
 * GlobalScope coroutine on the main dispatcher. On success it shows a toast asking for a restart
 * and launches the exit activity. On failure it shows a toast with only the error's class name.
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

class ExcludeUserFromSegmentationItem(
    application: Application,
    val segmentationHolder: OracleClient,
) : MenuItem("🧪 Exclude from experiments segmentation") {

    val context: Context = application

    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            val userRepository = segmentationHolder.repository
            // ResetExcludeUserFromSegmentationItem sends false through this same call to undo the
            // exclusion.
            when (val result = userRepository.setConsent(true)) {
                is NetworkResult.Success -> {
                    Toast.makeText(
                        context,
                        "User excluded from segmentation! Restart your app please.",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The exit activity starts only on the success branch, so a failed request
                    // leaves the app open.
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
