/*
 * Debug menu entry that opens the experiments screen and hands it the OracleClient through a
 * static property on the activity.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import android.content.Intent
import app.oracle.OracleClient
import com.dormevan.ramen.brimedex.ui.experiments.ExperimentsActivity
import brimedex.MenuItem

class ExperimentsItem(
    application: Application,
    val experimentsHolder: OracleClient,
) : MenuItem("📊 Experiments") {

    val context: Context = application

    override fun run() {
        // The property is set before the activity starts so the screen can read it.
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from an application context.
        ExperimentsActivity.oracle = experimentsHolder
        context.startActivity(
            Intent(context, ExperimentsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }
}
