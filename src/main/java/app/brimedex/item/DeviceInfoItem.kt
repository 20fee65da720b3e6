/*
 * Debug menu entry that copies a one-line device description to the clipboard and shows it in a
 * long toast.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import android.os.Build
import android.widget.Toast
import app.debug.copyToClipboard
import com.dormevan.dawn.ai.R
import brimedex.MenuItem

class DeviceInfoItem(
    application: Application,
) : MenuItem("📱 ${application.getString(R.string.device_info_item)}") {

    val context: Context = application

    override fun run() {
        // For example, manufacturer "Acme", model "X1" and SDK level 34 give "Acme X1 Android API
        // 34".
        val copyValue: String =
            "${Build.MANUFACTURER} ${Build.MODEL} Android API ${Build.VERSION.SDK_INT}"
        context.copyToClipboard(copyValue)
        Toast.makeText(context, copyValue, Toast.LENGTH_LONG).show()
    }
}
