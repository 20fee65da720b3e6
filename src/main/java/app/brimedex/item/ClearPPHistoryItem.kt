/*
 * Debug menu entry that clears stored legal data through the injected Legal instance and reports
 * the outcome in a short toast. The call runs in a GlobalScope coroutine on the main dispatcher,
 * so it is not tied to any screen's lifecycle, and the toast is shown on the UI thread once the
 * result arrives.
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

class ClearPPHistoryItem(
    application: Application,
    val ppHistoryClearer: Legal,
) : MenuItem("🧽 Clear PP history") {

    val context: Context = application

    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            // An Error result puts the error's string form into the toast, and a Success result
            // shows a fixed message.
            when (val result = ppHistoryClearer.clearLegalData()) {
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
