package com.dormevan.remini

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.navigation2.NavigationCommand
import coil.compose.AsyncImagePainter
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

/**
 * From the program's start: a prompt generated on home reaches the AI result; its Save first asks
 * for storage access; re-create, share, the Edit badge, rating and the tips sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class AiResultStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    /** Each test leaves the app: its laid out result holds endless animations (the pages' spinners). */
    @After
    fun leaveTheApp() {
        AppStart.last?.takeUnless { it.isDestroyed }?.leave()
    }

    @Test
    fun aPromptGeneratedOnHomeOpensItsResult() {
        val activity = resultOf("a red fox")
        assertTrue(activity.navigationRouteManager.getRoute()!!.startsWith("ai_result/"))
        assertTrue(listOf("Pro", "Save", "Re-create", "Share").all { it in activity.shownEverywhere() })
    }

    @Test
    fun saveWithoutStorageAccessAsksTheSystemForIt() {
        val activity = resultOf("a red fox")
        activity.clickAnywhere("Save")

        activity.runUntil { shadowOf(activity).lastRequestedPermission != null }
        assertEquals(
            listOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList(),
        )
    }

    /** A free user with storage access: Save offers the save-with-logo dialog (or its way to the paywall). */
    @Test
    fun saveWithStorageAccessOffersAFreeUserTheSaveWithLogoDialog() {
        val activity = resultOf("a red fox")
        grantStorage()
        activity.clickAnywhere("Save")
        activity.runUntil { listOf("Save With Logo", "Don't ask again", "Remove Logo").all { it in activity.shownEverywhere() } }
    }

    @Test
    fun removeLogoTakesAFreeUserToThePaywall() {
        val activity = resultOf("a red fox")
        grantStorage()
        activity.clickAnywhere("Save")
        activity.runUntil { "Remove Logo" in activity.shownEverywhere() }
        activity.clickAnywhere("Remove Logo")

        assertTrue(activity.routeWhen { it?.startsWith("paywall_") == true }!!.startsWith("paywall_soft/"))
        activity.runUntil { "Continue" in activity.shownEverywhere() }
    }

    /**
     * A free user's Save With Logo downloads the shown image from the server into a new gallery entry.
     * Robolectric has no media provider: the test stands in the entry's file (the resolver's first insert).
     */
    @Test
    fun savedWithLogoTheShownImageIsDownloadedIntoTheGallery() {
        val gallery = ByteArrayOutputStream()
        shadowOf(AppStart.app.contentResolver).registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), gallery)
        val activity = resultOf("a red fox")
        grantStorage()
        activity.clickAnywhere("Save")
        activity.runUntil { "Save With Logo" in activity.shownEverywhere() }
        activity.clickAnywhere("Save With Logo")
        activity.runUntil { ShadowToast.getTextOfLatestToast() == "Image stored in the Gallery!" }
        assertTrue(DawnAppStartTest.server.backend.imagesServed.any { it.startsWith("/images/") })
    }

    /**
     * Re-create offers the same prompt again (after the reload dialog) or variations of the page shown:
     * each is a new task at the backend with the result's prompt, whose images the screen then shows.
     */
    @Test
    fun reCreateGeneratesTheSamePromptAgainOrVariationsOfTheImage() {
        val backend = DawnAppStartTest.server.backend
        val activity = resultOf("a red fox")
        val prompt = backend.submitted.last()[2]
        fun reCreate(option: String, then: () -> Unit): List<String> {
            val before = backend.submitted.size
            activity.clickAnywhere("Re-create")
            activity.runUntil { option in activity.shownEverywhere() }
            activity.tapAt(option)
            then()
            activity.runUntil { backend.submitted.size > before }
            val task = backend.submitted.last()
            activity.runUntil { "/images/${task[0]}/0.png" in backend.imagesServed }
            return task.drop(1)
        }
        assertEquals(listOf("text2image", prompt, ""), reCreate("Resubmit same prompt") {
            activity.runUntil { "Are you sure you want to re-generate the images?" in activity.shownEverywhere() }
            activity.clickAnywhere("Generate Again")
        })
        assertEquals(listOf("variation", prompt, "0"), reCreate("Get variations of this image") {})
    }

    /** A same-prompt re-create whose task fails shows the error and ends the loading, so back then goes home. */
    @Test
    fun aFailedReCreateShowsTheErrorAndBackLeavesTheResult() {
        val backend = DawnAppStartTest.server.backend
        val activity = resultOf("a red fox")
        backend.failTasks = true
        try {
            activity.clickAnywhere("Re-create")
            activity.runUntil { "Resubmit same prompt" in activity.shownEverywhere() }
            activity.tapAt("Resubmit same prompt")
            activity.runUntil { "Are you sure you want to re-generate the images?" in activity.shownEverywhere() }
            activity.clickAnywhere("Generate Again")
            activity.runUntil { "Oops! Something went wrong" in activity.shownEverywhere() }
        } finally {
            backend.failTasks = false
        }
        activity.clickAnywhere("OK")
        activity.runUntil { "Oops! Something went wrong" !in activity.shownEverywhere() }
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("home", activity.routeWhen { it == "home" })
    }

    /** Share saves the shown image into the gallery and hands that entry on to the apps that share images. */
    @Test
    fun shareSendsTheShownImageFromTheGallery() {
        val entry = Uri.parse("content://media/external_primary/images/media/1")
        shadowOf(AppStart.app.contentResolver).registerOutputStream(entry, ByteArrayOutputStream())
        val activity = resultOf("a red fox")
        grantStorage()
        activity.clickAnywhere("Share")
        activity.runUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_SEND }
        val share = shadowOf(activity).nextStartedActivity
        assertEquals("image/jpeg", share.type)
        assertEquals(entry, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    /** The wand badge (Edit) on the page shown opens that image in the editor. */
    @Test
    fun theEditBadgeOpensTheImageInTheEditor() {
        val activity = resultOf("a red fox")
        activity.runUntil { "Edit" in activity.shownEverywhere() }
        activity.clickAnywhere("Edit")
        assertTrue(activity.routeWhen { it?.startsWith("in_painting_result") == true }!!.startsWith("in_painting_result"))
        activity.runUntil { "Erase" in activity.shownEverywhere() }
    }

    /**
     * A result made from a sketch (one image, so all of it is seen at once) asks what the user thinks of it;
     * a rating below "very cool" brings the tips sheet, whose OK closes it.
     */
    @Test
    fun aSketchResultIsRatedAndALowRatingShowsTheTips() {
        val activity = resultOf("a purple whale") {
            runUntil { "Sketch" in shownEverywhere() }
            click("Sketch")
            routeWhen { it?.startsWith("sketch") == true }
            pump(1000)
            drawStroke()
            click("Next")
            assertEquals("home", routeWhen { it == "home" })
        }
        activity.runUntil { "What do you think of the results?" in activity.shownEverywhere() }
        activity.clickAnywhere("They could be better")
        activity.runUntil { "What do you think of the results?" !in activity.shownEverywhere() }
        activity.runUntil { activity.shownEverywhere().any { "Decrease the transformation level!" in it } }
        activity.clickAnywhere("OK, Got It!")
        activity.runUntil { activity.shownEverywhere().none { "transformation level" in it } }
    }

    /** A finger drawn across the middle of the screen. */
    private fun MainActivity.drawStroke() {
        val view = window.decorView
        val (x, y) = view.width / 3f to view.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, dx: Float, at: Long) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + at, action, x + dx, y + dx / 2, 0))
            pump(60)
        }
        send(MotionEvent.ACTION_DOWN, 0f, 0)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step * 12f, step * 16L)
        send(MotionEvent.ACTION_UP, 120f, 200)
    }

    private fun grantStorage() =
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/**
 * From the launcher to the AI result of [prompt]: home opened ([onHome] done there first), the prompt
 * typed and sent with the keyboard's Done, until the result's buttons show.
 */
internal fun resultOf(prompt: String, onHome: MainActivity.() -> Unit = {}): MainActivity {
    val activity = AppStart.launchReturning()
    runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(HomeSection)) }
    assertEquals("home", activity.routeWhen { it == "home" })
    activity.onHome()
    activity.generate(prompt)
    return activity
}

/** On home: [prompt] typed into its field and sent with the keyboard's Done, until its AI result's buttons show. */
internal fun MainActivity.generate(prompt: String) {
    runUntil { allNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
    allNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(prompt))
    runUntil { allNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == prompt } }
    allNodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
        .config[SemanticsActions.OnImeAction].action!!.invoke()
    routeWhen { it?.startsWith("ai_result/") == true }
    runUntil { "Save" in shownEverywhere() }
}

/**
 * Runs the main looper until [done] holds (60 s at most; the stub answers in real time). Robolectric
 * draws no frame, and Compose lays out what changed when it draws: each round lays the windows out.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun MainActivity.runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!done() && System.currentTimeMillis() < end) {
        pump(50)
        composeRoots().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(5)
    }
    assertTrue("shown: ${shownEverywhere()}", done())
}

/** Taps (a touch down and up) the middle of the first element of any window whose text contains [label]. */
@OptIn(ExperimentalComposeUiApi::class)
internal fun MainActivity.tapAt(label: String, at: (SemanticsNode) -> Offset = { it.boundsInRoot.center }) {
    composeRoots().forEach { it.measureAndLayoutForTest() }
    val (root, node) = composeRoots().flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { root to it } }
        .first { (_, node) -> node.labels().any { label in it } }
    val center = at(node)
    val time = SystemClock.uptimeMillis()
    root.view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
    root.view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
    pump(100)
}

/** The compose roots of every window (the activity's and its dialogs'). */
internal fun composeRoots(): List<ViewRootForTest> {
    fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    @Suppress("UNCHECKED_CAST")
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    return views.toList().mapNotNull { composeRoot(it) }
}

/** The urls of the images Coil lays out in the windows (AsyncImage without a description has no semantics). */
internal fun coilImageUrls(): List<String> {
    fun urls(node: LayoutInfo): List<String> = node.getModifierInfo().map { it.modifier }
        .filter { it.javaClass.name.startsWith("coil.compose.ContentPainter") }
        .flatMap { modifier -> modifier.javaClass.declaredFields.map { it.isAccessible = true; it.get(modifier) } }
        .filterIsInstance<AsyncImagePainter>().map { it.request.data.toString() } +
        (node.javaClass.getMethod("getChildren\$ui_release").invoke(node) as List<*>).flatMap { urls(it as LayoutInfo) }
    return composeRoots().flatMap { urls(it.semanticsOwner.rootSemanticsNode.layoutInfo) }
}

internal fun MainActivity.allNodes(merged: Boolean = true): List<SemanticsNode> =
    composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }

private fun SemanticsNode.labels() =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** What every window shows (texts and descriptions). */
internal fun MainActivity.shownEverywhere(): List<String> = allNodes().flatMap { it.labels() }

/** Clicks the first element of any window whose label contains [label], as a tap does. */
internal fun MainActivity.clickAnywhere(label: String) {
    allNodes().first { node -> node.labels().any { label in it } && node.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
