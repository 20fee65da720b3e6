package com.dormevan.remini

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.dormevan.dawn.ai.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer

/** The avatars tab from the program's start, against the stub server: what the tests of issues 17 and 18 share. */
abstract class AvatarsTabStart {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    /** Each test starts without avatars at the backend: the server's models, packs and uploads are deleted (as the secret menu does). */
    @Before
    fun noAvatars() {
        callStubServer("DELETE", "/v1/mobile/secret-menu/users/@me", null)
    }

    protected val app = ApplicationProvider.getApplicationContext<DawnApp>()

    /** The test's activity, which the user leaves after it. */
    protected var started: MainActivity? = null

    /** The user leaves the app after each test (the tab of a user without a model holds a Popup, see [leave]). */
    @After
    fun leaveTheApp() {
        started?.leave()
    }

    /** A returning user's avatar model, trained earlier at the backend (its fine-tune task done). */
    protected fun trainedModel() {
        val taskId = Regex("\"task_id\"\\s*:\\s*\"([^\"]+)\"").find(callStubServer("POST", "/v1/mobile/tasks/fine-tune", "{\"images\":[]}"))!!.groupValues[1]
        callStubServer("POST", "/v1/mobile/tasks/fine-tune/$taskId/process", "{}")
        repeat(2) { callStubServer("GET", "/v1/mobile/tasks/fine-tune/$taskId", null) }
    }

    protected fun avatarsTab(): MainActivity {
        val activity = AppStart.launchReturning()
        activity.click(app.getString(R.string.navigation_tab_qualabex))
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
        started = activity
        return activity
    }

    /** A pack generated earlier for the trained model, completed at the backend. */
    protected fun finishedPack(name: String) {
        val model = Regex("\"avatar_model_id\"\\s*:\\s*\"([^\"]+)\"").find(callStubServer("GET", "/v2/mobile/avatar_models", null))!!.groupValues[1]
        val id = Regex("\"collection_id\"\\s*:\\s*\"([^\"]+)\"").find(callStubServer("POST", "/v2/mobile/collections",
            "{\"avatar_model_id\":\"$model\",\"pack_id\":\"p1\",\"pack_name\":\"$name\",\"num_avatars\":4}"))!!.groupValues[1]
        repeat(2) { callStubServer("GET", "/v2/mobile/collections/$id", null) }
    }

    /** The semantics nodes of the activity and of every dialog window shown over it. */
    protected fun MainActivity.allNodes(): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? =
            view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return nodes() + ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { dialog ->
            dialog.window?.decorView?.let { root(it) }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()
        }
    }

    protected fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Runs the main looper until a window shows [text] (or 60 s pass), and returns what they show. */
    protected fun MainActivity.waitShown(text: String): List<String> {
        val deadline = System.currentTimeMillis() + 60_000
        while (allNodes().none { node -> node.texts().any { text in it } } && System.currentTimeMillis() < deadline) pump(200)
        return allNodes().flatMap { it.texts() }
    }

    /** Taps, in any window, the clickable element whose text or description is exactly [label], once shown (or 60 s pass). */
    protected fun MainActivity.tapShown(label: String) {
        val target = { allNodes().firstOrNull { it.texts().any { t -> t == label } && it.config.getOrNull(SemanticsActions.OnClick) != null } }
        val deadline = System.currentTimeMillis() + 60_000
        while (target() == null && System.currentTimeMillis() < deadline) pump(200)
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}

/** Issue 17 from the program's start: the avatars tab, its gallery and the training of a new avatar, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
// Two tests, the new user (whose tab holds a Popup) second.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AvatarsStartTest : AvatarsTabStart() {

    @Test
    fun theGalleryShowsAFinishedPackOfTheTrainedModelAndSeeAllOpensIt() {
        trainedModel()
        finishedPack("Knights")
        val activity = avatarsTab()
        val shown = activity.waitShown("See All")
        assertTrue(shown.toString(), "Your tag" in shown && "Knights 1" in shown)
        // The view model opens the pack only while its state holds the loaded model; a tap in between is dropped, so the user taps again.
        val opened = { route: String? -> route?.startsWith("qualabex_generation_finished") == true }
        val deadline = System.currentTimeMillis() + 60_000
        while (!opened(activity.navigationRouteManager.getRoute()) && System.currentTimeMillis() < deadline) {
            activity.tapShown("See All")
            activity.routeWhen(5_000, opened)
        }
        assertTrue(opened(activity.navigationRouteManager.getRoute()))
        assertTrue(activity.waitShown("Knights").contains("Knights"))
    }

    @Test
    fun trainingStartsFromEightPhotosANewUserPicks() {
        val activity = avatarsTab()
        activity.tapShown("Upload Photos")
        assertEquals("qualabex_pick_images", activity.routeWhen { it == "qualabex_pick_images" })
        activity.tapShown("Upload 8-12 Photos")
        pump(500)
        // The gallery picker's answer: eight photos of the device.
        val picked = shadowOf(activity).nextStartedActivityForResult
        val photos = (1..8).map { index ->
            val file = File(app.cacheDir, "photo$index.jpg")
            file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(index * 0x101010) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Uri.fromFile(file)
        }
        val data = Intent().apply {
            clipData = ClipData.newRawUri(null, photos[0]).apply { photos.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, data)
        activity.tapShown("Create Tag")
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
        val shown = activity.waitShown("We are generating your avatars...")
        assertTrue(shown.toString(), "We are generating your avatars..." in shown)
    }
}
