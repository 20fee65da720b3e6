/*
 * Registers itself for the application's lifecycle callbacks when built, holds a weak reference to
 * the last resumed activity, and drops it when that activity pauses, so getCurrentActivity returns
 * null between a pause and the next resume, or once the activity is collected.
 */
package activities

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Follows the application's activities and keeps the last resumed one until it pauses. */
class ActivityTracker(application: Application) : ActivityProvider, Application.ActivityLifecycleCallbacks {

    private var current: WeakReference<Activity>? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun getCurrentActivity(): Activity? = current?.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check means a pause of any other activity leaves the held one in place.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
