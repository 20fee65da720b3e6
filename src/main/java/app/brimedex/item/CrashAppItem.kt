/*
 * Debug menu entry that launches the exit activity and then forces a NullPointerException, so the
 * app crashes from inside run().
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import com.dormevan.ramen.brimedex.ui.ExitActivity
import brimedex.MenuItem

class CrashAppItem(
    application: Application,
) : MenuItem("🎆 Crash app") {

    val context: Context = application

    override fun run() {
        ExitActivity.Launcher.start(context)
        // Deliberately throws a NullPointerException to crash the app
        (null as Context?)!!.javaClass
    }
}
