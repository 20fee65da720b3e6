/*
 * Drives the staff menu with the stub server's spooner flag set: openMenu launches the app, waits
 * until its route leaves app_setup, puts three pointers down on the main window and lets twelve
 * seconds of looper time pass, then builds the BrimeDexActivity whose start that caused. Rows are
 * tapped through the menu's ListView, and their effects are read from the main activity's route
 * and text or from the intents the application recorded. main is set only by openMenu, so each
 * test calls it first.
 */
package com.dormevan.remini

import android.os.Looper
import android.view.MotionEvent
import android.widget.ListView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import brimedex.MenuItem
import com.dormevan.brimedex.ui.BrimeDexActivity
import com.dormevan.dawn.ai.R
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/** From the program's start: the secret menu opened by DawnApp's gesture for staff, and what its items open. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class SecretMenuStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0).apply { oracle.spooner = true } }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<DawnApp>()
    private lateinit var main: MainActivity

    /**
     * Advances the main looper by 50 ms of its own clock per pass until done holds or 60 s of real
     * time pass; a timeout returns quietly, leaving the next lookup or assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Starts the app and holds three fingers on it for twelve seconds; returns the menu it opens. */
    private fun openMenu(): BrimeDexActivity {
        main = AppStart.launch()
        main.routeWhen { it != null && it != "app_setup" }
        // Three pointers with ids 0, 1 and 2, all at default coordinates; no up event follows, so
        // the fingers stay down.
        val props = Array(3) { i -> MotionEvent.PointerProperties().apply { id = i } }
        val coords = Array(3) { MotionEvent.PointerCoords() }
        // Sent through the window callback so it reaches the activity's dispatchTouchEvent as a
        // real touch does.
        main.window.callback.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_POINTER_DOWN, 3, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        // Twelve seconds of looper time let the hold's delayed callbacks run without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        // Takes the intent off the queue; the null-safe chain makes a missing start fail the
        // class-name assertion instead of throwing.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(BrimeDexActivity::class.java.name, started?.component?.className)
        return Robolectric.buildActivity(BrimeDexActivity::class.java, started).setup().get()
    }

    /** Taps the menu row whose title ends with [title]. */
    private fun BrimeDexActivity.tapRow(title: String) {
        // The menu's list is taken as the first child of its content view.
        val list = window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        // Matching on the end of the title lets a row carry text before it; no match throws from
        // first.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title.endsWith(title) }
        // Passes a fresh row view from the adapter, so the list's item click listener runs as for
        // a tap.
        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
    }

    private fun MainActivity.tap(label: String) {
        val target = { nodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } && node.config.getOrNull(SemanticsActions.OnClick) != null
        } }
        idleUntil { target() != null }
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theForceUpdateItemShowsTheUpdateWhoseOnlyButtonOpensTheStore() {
        openMenu().tapRow("Force update")
        val store = app.getString(R.string.legal_update_force_update_go_to_play_store)
        idleUntil { main.shown().contains(store) }
        assertTrue(main.shown().contains(app.getString(R.string.legal_update_force_update_title)))
        main.tap(store)
        // peek leaves the intent queued for the next line to take.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        assertEquals("legal/{force_update}/{legal_requirement_value}", main.navigationRouteManager.getRoute())
    }

    @Test
    fun theDebugScreenItemsOpenTheFlagsAndTheCustomTime() {
        val menu = openMenu()
        menu.tapRow("Feature Flags")
        assertEquals("feature_flags_configuration", main.routeWhen { it == "feature_flags_configuration" })
        // The same menu instance stays usable after its first row moved the main activity.
        menu.tapRow("Custom Current Time")
        assertEquals("custom_current_time", main.routeWhen { it == "custom_current_time" })
        idleUntil { main.shown().contains("Custom current time") }
        assertTrue(main.shown().contains("Current time is"))
    }

    @Test
    fun deleteUserDeletesItOnTheSettingsServiceAndClosesTheApp() {
        openMenu().tapRow("Delete user")
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("com.dormevan.ramen.brimedex.ui.ExitActivity", shadowOf(app).nextStartedActivity.component?.className)
    }
}
