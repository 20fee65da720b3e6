package com.dormevan.remini

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.navigation2.NavigationCommand
import app.navigation4.Destination
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/** Issue 15 from the program's start: sketch to image and in-painting against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class EditingStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    /** Nothing in the app's own flow leads to the home section yet (no tab, no setup step): the test enters it. */
    private object HomeSection : Destination {
        override val route = "section_home"
        override val displayName = "section_home"
    }

    private fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Types [text] into the screen's text field and presses the keyboard's action key. */
    private fun MainActivity.typeAndSend(text: String) {
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
        nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
    }

    /** A finger drawn across the middle of the screen. */
    private fun MainActivity.drawStroke() {
        val view = window.decorView
        val x = view.width / 3f
        val y = view.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, dx: Float, at: Long) {
            val event = MotionEvent.obtain(down, down + at, action, x + dx, y + dx / 2, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            idle(60)
        }
        send(MotionEvent.ACTION_DOWN, 0f, 0)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step * 12f, step * 16L)
        send(MotionEvent.ACTION_UP, 120f, 200)
    }

    @Test
    fun aDrawnSketchIsSubmittedWithThePromptAndTheResultOpens() {
        val activity = AppStart.launch()
        activity.routeWhen { it != null && it != "app_setup" }
        runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(HomeSection)) }
        activity.routeWhen { it == "home" }
        idle(500)
        activity.click("Sketch")
        assertEquals("sketch_to_image_result/{image_url}/{artwork_type}/{aspect_ratio}", activity.routeWhen { it?.startsWith("sketch") == true })
        idle(1000)
        println("SHOWN SKETCH " + activity.shown())
        activity.drawStroke()
        activity.click("Next")
        assertEquals("home", activity.routeWhen { it == "home" })
        idle(1000)
        println("SHOWN HOME " + activity.shown())
        activity.typeAndSend("a purple whale")

        assertTrue(activity.routeWhen { it?.startsWith("ai_result") == true }!!.startsWith("ai_result"))
        val process = DawnAppStartTest.server.backend.processed.single()
        println("PROCESS " + process)
        assertTrue(process["path"].toString().startsWith("/v1/mobile/tasks/img2img/"))
    }
}
