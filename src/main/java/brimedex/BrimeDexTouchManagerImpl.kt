/*
 * Opens the menu after a held multi-finger touch, but only while the settings flow is true. When a
 * pointer goes down and the count reaches params.fingers, a coroutine on the main thread waits
 * params.seconds and then calls show. Lifting any finger cancels that wait.
 */
package brimedex

import android.view.MotionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow as w0_2

internal class BrimeDexTouchManagerImpl(
    private val developmentDeviceFlow: w0_2<Boolean>,
    private val params: TouchManagerRegistrar.TouchParams,
    private val brimeDex: BrimeDex
) : TouchListener {
    private val scope = CoroutineScope(Dispatchers.IO)
    private var timerJob: Job? = null

    override fun onTouchEvent(ev: MotionEvent) {
        val fingerCount = if (developmentDeviceFlow.value) {
            params.fingers
        } else {
            // The settings don't allow the menu on this device.
            return
        }

        // Masking drops the pointer index, so any finger counts; for example, with fingers set to
        // 3 this fires on the third finger down.
        if (ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_POINTER_DOWN && ev.pointerCount == fingerCount) {
            val timerDelay = params.seconds * 1_000L

            // Keeps only one pending wait at a time.
            timerJob?.cancel()
            timerJob = scope.launch(Dispatchers.Main) {
                delay(timerDelay)
                brimeDex.show()
            }
        } else if (ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_POINTER_UP || ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
            timerJob?.cancel()
        }
    }
}
