package lifecycle

import android.app.Activity
import android.view.MotionEvent
import android.view.Window
import brimedex.TouchListener

/**
 * Hands every touch event of each created activity's window to [touchListener], then lets the
 * window's own callback handle it as before.
 */
class TouchLifecycleManager(
    private val touchListener: TouchListener
) {
    fun onActivityCreated(activity: Activity) {
        val window = activity.window ?: return
        val callback = window.callback ?: return
        if (callback is TouchForwardingCallback) return
        window.callback = TouchForwardingCallback(callback, touchListener)
    }

    private class TouchForwardingCallback(
        private val wrapped: Window.Callback,
        private val touchListener: TouchListener
    ) : Window.Callback by wrapped {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            touchListener.onTouchEvent(event)
            return wrapped.dispatchTouchEvent(event)
        }
    }
}
