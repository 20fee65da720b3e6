/*
 * Drives the secret menu's touch gesture under Robolectric. BrimeDexImpl is registered as the
 * listener through TouchManagerRegistrarImpl, raw multi-finger events go to a fresh activity's
 * window, and the main looper is advanced in virtual time to see whether the menu activity is
 * started. A boolean flow decides whether the menu may open at all.
 */
package brimedex

import android.app.Application
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.dormevan.brimedex.ui.BrimeDexActivity
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecretMenuGestureTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** DawnApp's gesture, registered the way DawnApp does; returns the activity touched. */
    private fun setUp(allowed: Boolean): ComponentActivity {
        // The flag flow is the only input varied between tests; the two lists and the callback
        // stay empty.
        val brimeDex = BrimeDexImpl(app, arrayListOf(), arrayListOf(), {}, MutableStateFlow(allowed))
        TouchManagerRegistrarImpl().register(
            application = app,
            listener = brimeDex,
            config = TouchManagerRegistrar.TouchParams(numberOfTaps = 4, fingers = 3, seconds = 12)
        )
        return Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    private fun touch(activity: ComponentActivity, action: Int, fingers: Int) {
        // Pointers get ids from 0 up to fingers minus one, and all of them sit at zero
        // coordinates. The event is dispatched through the window's callback rather than to a
        // view.
        val props = Array(fingers) { i -> MotionEvent.PointerProperties().apply { id = i } }
        val coords = Array(fingers) { MotionEvent.PointerCoords() }
        val ev = MotionEvent.obtain(0L, 0L, action, fingers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        activity.window.callback.dispatchTouchEvent(ev)
    }

    private fun openedMenu(): String? {
        // The activity's own start in setUp isn't recorded as a started activity; only show() is.
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun configuredFingersHeldForTheConfiguredTimeOpenTheMenuWhenAllowed() {
        val activity = setUp(allowed = true)
        touch(activity, MotionEvent.ACTION_POINTER_DOWN, 3)
        // Eleven virtual seconds are one short of the configured twelve, so nothing may have
        // started yet. One more second opens the menu.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS)
        assertNull(openedMenu())
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(BrimeDexActivity::class.java.name, openedMenu())
    }

    @Test
    fun liftingAFingerBeforeTheTimeKeepsTheMenuClosed() {
        val activity = setUp(allowed = true)
        touch(activity, MotionEvent.ACTION_POINTER_DOWN, 3)
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        // Lifting the fingers at six seconds must cancel the opening, so even twenty more seconds
        // start nothing.
        touch(activity, MotionEvent.ACTION_POINTER_UP, 3)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertNull(openedMenu())
    }

    @Test
    fun otherFingerCountKeepsTheMenuClosed() {
        val activity = setUp(allowed = true)
        // Two fingers against the configured three start nothing, however long the looper runs.
        touch(activity, MotionEvent.ACTION_POINTER_DOWN, 2)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertNull(openedMenu())
    }

    @Test
    fun settingsThatDoNotAllowTheMenuKeepItClosed() {
        // With the flag false, the correct gesture still opens nothing.
        val activity = setUp(allowed = false)
        touch(activity, MotionEvent.ACTION_POINTER_DOWN, 3)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertNull(openedMenu())
    }
}
