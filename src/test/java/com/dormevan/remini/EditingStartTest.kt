package com.dormevan.remini

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import app.navigation2.NavigationCommand
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer

/** From the program's start: sketch to image and in-painting against the stub server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class EditingStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    /** Each test leaves the app: a laid out result holds endless animations (see AiResultStartTest). */
    @After
    fun leaveTheApp() {
        AppStart.last?.takeUnless { it.isDestroyed }?.leave()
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

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The editor's Apply check: the top bar's first clickable element with no label and no role (back is a button). */
    private fun MainActivity.applyCheck() = allNodes().first {
        it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().isEmpty() && it.config.getOrNull(SemanticsProperties.Role) == null
    }

    /**
     * The result's Edit badge opens the editor, whose Apply check is disabled before any edit. A stroke
     * erased with the Erase tool goes to the fenbetix endpoint; Done on its output enables the check, and "Apply
     * changes to original" shows the stub's output on the result in place of the edited image. A second erase,
     * done and generated from, reaches home.
     */
    @Test
    fun anErasedStrokeGoesToTheFenbetixEndpointAndItsOutputIsAppliedToTheResultOrGeneratedFrom() {
        val activity = resultOf("a lighthouse at dusk")
        val processed = DawnAppStartTest.server.backend.processed
        fun erase(): String {
            activity.runUntil { "Edit" in activity.shownEverywhere() }
            activity.clickAnywhere("Edit")
            activity.routeWhen { it?.startsWith("in_painting_result") == true }
            activity.runUntil { "Erase" in activity.shownEverywhere() && "Re-create" !in activity.shownEverywhere() }
            assertTrue(activity.applyCheck().config.contains(SemanticsProperties.Disabled))
            // Done before any edit keeps the image
            activity.clickAnywhere("Erase")
            activity.runUntil { "Erase Object" in activity.shownEverywhere() }
            activity.clickAnywhere("Done")
            activity.runUntil { "Edit Image" in activity.shownEverywhere() }
            assertTrue(coilImageUrls().isNotEmpty())
            activity.clickAnywhere("Erase")
            activity.runUntil { "Erase Object" in activity.shownEverywhere() }
            val before = processed.size
            activity.drawStroke()
            activity.clickAnywhere("Erase")
            activity.runUntil { processed.size > before }
            val path = processed.last()["path"].toString()
            assertTrue(path, path.matches(Regex("/v1/mobile/tasks/fenbetix/[^/]+/process")))
            // Done is disabled while the edit is processed.
            activity.runUntil { activity.allNodes().any { node -> "Done" in node.texts() && !node.config.contains(SemanticsProperties.Disabled) } }
            activity.clickAnywhere("Done")
            activity.runUntil { "Edit Image" in activity.shownEverywhere() }
            assertFalse(activity.applyCheck().config.contains(SemanticsProperties.Disabled))
            activity.applyCheck().config[SemanticsActions.OnClick].action!!.invoke()
            activity.runUntil { "Generate from this image" in activity.shownEverywhere() }
            return path.split("/")[5]
        }

        val output = "/" + erase() + "/0.png"
        activity.tapAt("Apply changes to original")
        activity.routeWhen { it?.startsWith("ai_result") == true }
        activity.runUntil { coilImageUrls().any { it.endsWith(output) } }
        assertTrue(activity.shownEverywhere().none { "Something went wrong" in it })

        erase()
        activity.tapAt("Generate from this image")
        assertEquals("home", activity.routeWhen { it == "home" })
    }

    /** A sketch drawn after Done on a mask tool is what Done keeps: the image under its colour strokes, not the old mask. */
    @Test
    fun aSketchDrawnAfterAMaskToolKeepsTheImageUnderItsStrokes() {
        val activity = resultOf("a lighthouse at dusk")
        activity.runUntil { "Edit" in activity.shownEverywhere() }
        activity.clickAnywhere("Edit")
        activity.runUntil { "Erase" in activity.shownEverywhere() && "Re-create" !in activity.shownEverywhere() }
        activity.clickAnywhere("Erase")
        activity.runUntil { "Erase Object" in activity.shownEverywhere() }
        activity.clickAnywhere("Done")
        activity.runUntil { "Edit Image" in activity.shownEverywhere() }
        activity.clickAnywhere("Draw")
        activity.runUntil { "Done" in activity.shownEverywhere() }
        activity.drawStroke()
        activity.clickAnywhere("Done")
        val saved = java.io.File(activity.getDir("imageDir", android.content.Context.MODE_PRIVATE), "fenbetix_draw.jpg")
        activity.runUntil { saved.length() > 0 }
        assertTrue(activity.shownEverywhere().none { "Something went wrong" in it })
        val sketch = saved.readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        val middle = sketch.getPixel(sketch.width / 2, sketch.height / 4)
        val (red, green, blue) = listOf(16, 8, 0).map { middle shr it and 0xFF }
        assertTrue("grey $red $green $blue", maxOf(red, green, blue) - minOf(red, green, blue) > 40)
    }
}
