/*
 * Debug menu entry whose only action is launching the exit activity from the application context.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import com.dormevan.ramen.brimedex.ui.ExitActivity
import brimedex.MenuItem

class QuitAppItem(
    application: Application,
) : MenuItem("❌ Quit app") {

    val context: Context = application

    override fun run() {
        ExitActivity.Launcher.start(context)
    }
}
