/*
 * Debug menu entry that opens the set-segment screen and hands it the OracleClient through a
 * static property on the activity.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import android.content.Intent
import app.oracle.OracleClient
import com.dormevan.ramen.brimedex.ui.setsegment.SetSegmentActivity
import brimedex.MenuItem

class SetSegmentItem(
    application: Application,
    val segmentHolder: OracleClient,
) : MenuItem("🔮 Set Experiment Segment") {

    val context: Context = application

    override fun run() {
        // The property is assigned before the start so the screen finds it. NEW_TASK is needed for
        // a start from the application context.
        SetSegmentActivity.oracle = segmentHolder
        context.startActivity(
            Intent(context, SetSegmentActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }
}
