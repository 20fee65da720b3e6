package app.navigation2

import android.os.Looper
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf

/** A Navigator for view-model tests: it records each call as "name" to its first argument. */
class RecordingNavigator {
    val calls = mutableListOf<Pair<String, Any?>>()

    val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
        synchronized(calls) { calls += method.name to args?.firstOrNull() }
        Unit
    } as Navigator

    /** Runs the main looper until a navigation call arrives (view models launch on Main, DataStore on IO). */
    fun awaitCall(): Pair<String, Any?> {
        val end = System.currentTimeMillis() + 5000
        while (synchronized(calls) { calls.none { it.first != "setBottomBarVisible" } } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return synchronized(calls) { calls.first { it.first != "setBottomBarVisible" } }
    }
}
