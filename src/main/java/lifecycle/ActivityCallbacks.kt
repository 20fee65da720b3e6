/*
 * Reacts only to activity creation and passes each new activity to the touch manager; the other
 * lifecycle callbacks do nothing.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Installs the touch manager on each activity as it is created.
 */
class ActivityCallbacks(
    private val touchLifecycleManager: TouchLifecycleManager
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The manager returns early when the window already forwards touches, so a second call on
        // one activity adds no second wrapper.
        touchLifecycleManager.onActivityCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
