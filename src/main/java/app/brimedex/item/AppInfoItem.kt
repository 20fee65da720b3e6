/*
 * Debug menu entry that copies the app's version name and version code to the clipboard and also
 * shows them in a long toast.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import android.widget.Toast
import app.debug.copyToClipboard
import app.debug.getVersionCode
import app.debug.getVersionName
import com.dormevan.dawn.ai.R
import brimedex.MenuItem

class AppInfoItem(
    application: Application,
) : MenuItem("📱 ${application.getString(R.string.app_info_item)}") {

    val context: Context = application

    override fun run() {
        // The name is followed by the code in parentheses, for example name "2.3.1" and code 231
        // give "2.3.1 (231)".
        val copyValue: String =
            "${context.getVersionName()} (${context.getVersionCode()})"
        context.copyToClipboard(copyValue)
        Toast.makeText(context, copyValue, Toast.LENGTH_LONG).show()
    }
}
