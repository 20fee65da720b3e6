package brimedex

import android.view.MotionEvent

/**
 * Implemented by the secret menu touch manager to watch multi-finger gestures.
 */
interface TouchListener {
    /**
     * Callback method called every time a touch event happens.
     *
     * @param [ev] The [MotionEvent] that has happened.
     */
    fun onTouchEvent(ev: MotionEvent)
}
