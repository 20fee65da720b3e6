package com.dormevan.remini

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.navigation2.NavigationCommand
import app.raldalor.ArtworkResultRoute
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
        val activity = AppStart.launchReturning()
        runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(HomeSection)) }
        activity.routeWhen { it == "home" }
        idle(500)
        activity.click("Sketch")
        assertEquals("sketch_to_image_result/{image_url}/{artwork_type}/{aspect_ratio}", activity.routeWhen { it?.startsWith("sketch") == true })
        idle(1000)
        activity.drawStroke()
        activity.click("Next")
        assertEquals("home", activity.routeWhen { it == "home" })
        idle(1000)
        activity.typeAndSend("a purple whale")

        assertTrue(activity.routeWhen { it?.startsWith("ai_result") == true }!!.startsWith("ai_result"))
        val process = DawnAppStartTest.server.backend.processed.single()
        assertTrue(process["path"].toString().startsWith("/v1/mobile/tasks/img2img/"))
    }

    @Test
    fun aStrokeErasedOnAPhotoWithTheEraseToolGoesToTheFenbetixEndpoint() {
        val activity = AppStart.launchReturning()
        val photo = File(activity.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The AI result's edit icon leads here (its screen is not in this build): the test opens the route it opens.
        CoroutineScope(Dispatchers.Main).launch {
            activity.navigationManager.navigateToScreen(NavigationCommand.ResultCommand.NavigateTo(
                ArtworkResultRoute.FenbeTix("t1", "\$[NOINFO]\$", Uri.fromFile(photo).toString(), "a cat", "watercolor", "square"), null))
        }
        assertTrue(activity.routeWhen { it?.startsWith("in_painting_result") == true }!!.startsWith("in_painting_result"))
        idle(1000)
        activity.click("Erase")
        idle(500)
        assertTrue(activity.shown().contains("Erase Object"))
        val processed = DawnAppStartTest.server.backend.processed
        val before = processed.size
        activity.drawStroke()
        activity.click("Erase")

        val end = System.currentTimeMillis() + 60_000
        while (processed.size == before && System.currentTimeMillis() < end) idle(100)
        assertTrue(processed.last()["path"].toString().matches(Regex("/v1/mobile/tasks/fenbetix/[^/]+/process")))
    }
}
