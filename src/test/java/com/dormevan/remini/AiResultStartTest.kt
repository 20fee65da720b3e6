package com.dormevan.remini

import android.Manifest
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.navigation2.NavigationCommand
import java.io.ByteArrayOutputStream
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

/** Issue 14 from the program's start: a prompt generated on home reaches the AI result; its Save first asks for storage access. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class AiResultStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    /**
     * Compose's UI dispatcher is one per JVM, bound to the main looper. When a test ends with work it
     * had posted there (the snapshot manager's apply notifications, a frame of an endless animation),
     * Robolectric drops that message with the looper's queue, while the dispatcher still counts it as
     * posted and never posts again: the next start's state changes would never recompose (it stays on
     * setup). Posting its callback again runs what it holds, as the dropped message would have.
     */
    @Before
    fun resumeComposeUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
        val callback = field("dispatchCallback")
        if (field("scheduledTrampolineDispatch") == true) (field("handler") as Handler).post(callback as Runnable)
        if (field("scheduledFrameDispatch") == true) (field("choreographer") as Choreographer).postFrameCallback(callback as Choreographer.FrameCallback)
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

    private fun grantStorage() =
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/**
 * From the launcher to the AI result of [prompt]: home opened, the prompt typed
 * and sent with the keyboard's Done, until the result's buttons show.
 */
internal fun resultOf(prompt: String): MainActivity {
    val activity = AppStart.launchReturning()
    runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(HomeSection)) }
    assertEquals("home", activity.routeWhen { it == "home" })
    activity.runUntil { activity.allNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
    activity.allNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(prompt))
    activity.runUntil { activity.allNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == prompt } }
    activity.allNodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
        .config[SemanticsActions.OnImeAction].action!!.invoke()
    activity.routeWhen { it?.startsWith("ai_result/") == true }
    activity.runUntil { "Save" in activity.shownEverywhere() }
    return activity
}

/** Runs the main looper until [done] holds (60 s at most; the stub answers in real time). */
internal fun MainActivity.runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!done() && System.currentTimeMillis() < end) {
        pump(50)
        Thread.sleep(5)
    }
    assertTrue("shown: ${shownEverywhere()}", done())
}

/** Taps (a touch down and up) the middle of the first element of any window whose text contains [label]. */
internal fun MainActivity.tapAt(label: String, at: (SemanticsNode) -> Offset = { it.boundsInRoot.center }) {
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
