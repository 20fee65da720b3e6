package app.debug

import android.app.Application
import android.content.Context
import android.widget.Toast
import brimedex.MenuItem

class Notif30sBrimeDexItem(application: Application) : MenuItem("⏰ Make next notif. trigger after 30s") {
    private val context: Context = application

    override fun run() {
        // Both flags are set together so that only the 30-second delay stays enabled. The 2-min
        // item does the reverse.
        AppUtils.debugFlagA = true
        AppUtils.debugFlagB = false

        Toast.makeText(context, "Done!", Toast.LENGTH_SHORT).show()
    }
}
