/*
 * Opens the menu screen: show runs the stateHolder callback, stores this instance on
 * BrimeDexActivity, then starts that activity.
 */
package brimedex

import android.app.Application
import android.content.Context
import android.content.Intent
import com.dormevan.brimedex.ui.BrimeDexActivity
import kotlinx.coroutines.flow.StateFlow as w0_2

internal class BrimeDexImpl(
    application: Application,
    override val items: ArrayList<MenuItem>,
    override val actions: ArrayList<MenuItem>,
    private val stateHolder: () -> Unit,
    override val developmentDeviceFlow: w0_2<Boolean>
) : BrimeDex {
    private val context: Context

    init {
        this.context = application
    }

    override fun show() {
        stateHolder()

        // Set before the start so the activity can find this instance.
        BrimeDexActivity.brimeDex = this

        val intent = Intent(context, BrimeDexActivity::class.java).apply {
            // An activity started from a non-activity context needs NEW_TASK.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
