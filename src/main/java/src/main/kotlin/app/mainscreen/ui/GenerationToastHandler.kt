/*
 * Reacts to navigation actions by showing a short toast only for a scheduled generation
 * notification. The toast gives the waiting seconds as minutes, computed by MediaUtils.ceilDiv
 * with 60. Every other action is ignored.
 */
package app.mainscreen.ui

import android.widget.Toast
import app.util3.MediaUtils
import com.dormevan.remini.DawnApp

object GenerationToastHandler : (NavigationAction) -> Unit {
    override fun invoke(action : NavigationAction) {
        when (action) {
            is NavigationAction.ShowGenerationNotificationScheduled -> {
                val minutes = MediaUtils.ceilDiv(action.waitingSeconds, 60)
                Toast.makeText(DawnApp.appContext, "Notification scheduled in ${minutes} minutes!", Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
