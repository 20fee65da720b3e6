/*
 * Debug menu entry that calls clearToSHistory on the injected Legal instance and reports the
 * outcome in a short toast. The work runs in a GlobalScope coroutine on the main dispatcher, so it
 * keeps running after the menu closes, and the toast is created on the UI thread.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import android.widget.Toast
import base.functional.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import legal.Legal
import brimedex.MenuItem

class ClearToSHistoryItem(
    application: Application,
    val tosHistoryClearer: Legal,
) : MenuItem("🧽 Clear ToS history") {

    val context: Context = application

    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            // An Error result shows the error's string form, and a Success result shows a fixed
            // "Success." message.
            when (val result = tosHistoryClearer.clearToSHistory()) {
                is Result.Error -> {
                    Toast.makeText(
                        context,
                        "Error: ${result.error}.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                is Result.Success -> {
                    Toast.makeText(
                        context,
                        "Success.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
