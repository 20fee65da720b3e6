/*
 * Debug menu entry that calls setConsent(false) on the OracleClient's repository inside a
 * GlobalScope coroutine on the main dispatcher, reversing ExcludeUserFromSegmentationItem. On
 * success it shows a toast asking for a restart and launches the exit activity. On failure it
 * shows a toast naming only the error's class.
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

class ResetExcludeUserFromSegmentationItem(
    application: Application,
    val segmentationHolder: OracleClient,
) : MenuItem("🧪 Reset experiments segmentation") {

    val context: Context = application

    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            val userRepository = segmentationHolder.repository
            // The false argument is the only difference from the exclude item's request.
            when (val result = userRepository.setConsent(false)) {
                is NetworkResult.Success -> {
                    Toast.makeText(
                        context,
                        "User can now be segmented! Restart your app please.",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The exit activity is launched only after a successful request, so a failure
                    // keeps the app running.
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
