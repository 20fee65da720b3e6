package brimedex

import android.view.MotionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uv.w0_2

internal class BrimeDexTouchManagerImpl(
    private val developmentDeviceFlow: w0_2<Boolean>,
    private val params: TouchManagerRegistrar.Params,
    private val brimeDex: BrimeDex
) : TouchListener {
    private val scope = CoroutineScope(rv.o0_2.c)
    private var timerJob: Job? = null

    override fun onTouchEvent(ev: MotionEvent) {
        val fingerCount = if (developmentDeviceFlow.value) {
            params.fingers_count_development
        } else {
            params.fingers_count
        }

        // Only extra fingers send POINTER_DOWN, so counts below two never match; the timer starts
        // when exactly that many are down.
        if (ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_POINTER_DOWN && ev.pointerCount == fingerCount) {
            val timerDelay = if (developmentDeviceFlow.value) {
                params.delay_development
            } else {
                params.delay
            }

            // Cancel first so only one timer is ever pending.
            timerJob?.cancel()
            timerJob = scope.launch(wv.m_2.a) {
                delay(timerDelay)
                brimeDex.show()
            }
        } else if (ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_POINTER_UP || ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
            // Lifting any finger cancels the pending show.
            timerJob?.cancel()
        }
    }
}
