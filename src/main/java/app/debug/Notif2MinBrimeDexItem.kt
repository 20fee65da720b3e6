package app.debug

import android.app.Application
import android.content.Context
import android.widget.Toast
import brimedex.MenuItem

class Notif2MinBrimeDexItem(application: Application) : MenuItem("⏰ Make next notif. trigger after 2 min") {
    private val context: Context = application

    override fun run() {
        // Both flags are set together so that only the two-minute delay stays enabled. The 30s
        // item does the reverse.
        AppUtils.debugFlagA = false
        AppUtils.debugFlagB = true

        Toast.makeText(context, "Done!", Toast.LENGTH_SHORT).show()
    }
}
