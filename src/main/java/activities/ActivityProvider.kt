package activities

import android.app.Activity

/** Gives the activity in the foreground, if any. */
interface ActivityProvider {
    fun getCurrentActivity(): Activity?
}
