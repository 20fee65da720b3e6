package com.dormevan.remini

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.navigation2.NavigationCommand
import app.raldalor.QualabexPromptBuilder
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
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

/** The avatars tab from the program's start, against the stub server: what its tests share. */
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

    /** The avatars tab of a returning user; [beforeTheTab] runs once the app has started (e.g. [subscribe]). */
    protected fun avatarsTab(beforeTheTab: () -> Unit = {}): MainActivity {
        val activity = AppStart.launchReturning()
        beforeTheTab()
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

    /** The gallery picker, started last, answers with [count] photos of the device. */
    protected fun MainActivity.pickPhotos(count: Int) {
        pump(500)
        val picked = shadowOf(this).nextStartedActivityForResult
        val photos = (1..count).map { index ->
            val file = File(app.cacheDir, "photo$index.jpg")
            file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(index * 0x101010) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Uri.fromFile(file)
        }
        val data = Intent().apply {
            clipData = ClipData.newRawUri(null, photos[0]).apply { photos.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        shadowOf(this).receiveResult(picked.intent, Activity.RESULT_OK, data)
    }

    /** The images Coil lays out in the windows (AsyncImage without a description has no semantics). */
    protected fun coilImages(): Int = coilImageUrls().size

    /** Whether the image described [label] is drawn through Compose's blur (Modifier.blur's graphics layer). */
    protected fun MainActivity.blurred(label: String): Boolean =
        allNodes().first { label in it.texts() }.layoutInfo.getModifierInfo().any { info ->
            info.modifier.javaClass.declaredFields.any { field ->
                field.isAccessible = true
                field.get(info.modifier)?.javaClass?.name?.startsWith("androidx.compose.ui.draw.BlurKt") == true
            }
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

    /**
     * Runs the main looper a little and lays the windows out, as a drawn frame does: Compose measures a
     * changed screen in its draw pass, which Robolectric never runs, and a lazy row or grid composes its
     * items only when measured.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    protected fun pumpAndLayOut() {
        pump(200)
        composeRoots().forEach { it.measureAndLayoutForTest() }
    }

    /** Runs the main looper until a window shows [text] (or 60 s pass), and returns what they show. */
    protected fun MainActivity.waitShown(text: String): List<String> {
        val deadline = System.currentTimeMillis() + 60_000
        while (allNodes().none { node -> node.texts().any { text in it } } && System.currentTimeMillis() < deadline) pumpAndLayOut()
        return allNodes().flatMap { it.texts() }
    }

    /** Runs the main looper until [done] holds (60 s at most). */
    protected fun MainActivity.waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) pumpAndLayOut()
        assertTrue(allNodes().flatMap { it.texts() }.toString(), done())
    }

    /** Taps, in any window, the clickable element whose text or description is exactly [label], once shown (or 60 s pass). */
    protected fun MainActivity.tapShown(label: String) {
        val target = { allNodes().firstOrNull { it.texts().any { t -> t == label } && it.config.getOrNull(SemanticsActions.OnClick) != null } }
        val deadline = System.currentTimeMillis() + 60_000
        while (target() == null && System.currentTimeMillis() < deadline) pumpAndLayOut()
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}

/** From the program's start: the avatars tab, its gallery and the training of a new avatar, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
// The new user (whose tab holds a Popup) last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AvatarsStartTest : AvatarsTabStart() {

    @Test
    fun theGalleryShowsAFinishedPackOfTheTrainedModelAndSeeAllOpensItToSaveAndShareItsImages() {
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

        // an image's download button saves it into a new gallery entry (Robolectric has no media provider: the test stands in its file).
        val gallery = ByteArrayOutputStream()
        (1..2).forEach { shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external_primary/images/media/$it"), gallery) }
        activity.waitShown("Knights 1")
        activity.allNodes().first { "Knights 1" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .children.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        activity.waitUntil { ShadowToast.getTextOfLatestToast() == "Image stored in the Gallery!" }
        assertTrue(gallery.size() > 0)
        // The second image opens in the share dialog, whose first button (an icon) shares it as a file.
        activity.tapShown("Knights 2")
        val dialog = { activity.allNodes().drop(activity.nodes().size).filter { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        activity.waitUntil { dialog().isNotEmpty() }
        dialog().first().config[SemanticsActions.OnClick].action!!.invoke()
        activity.waitUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_SEND }
        assertTrue(shadowOf(app).nextStartedActivity.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://media/"))
    }

    /** With the settings previewing one image, a free user's gallery blurs the others, and a blurred one opens the paywall. */
    @Test
    fun aFreeUsersGalleryBlursTheImagesPastThePreviewWhichOpenThePaywall() {
        trainedModel()
        finishedPack("Knights")
        DawnAppStartTest.server.oracle.extraSettings["dreambooth_number_of_previewed_images"] = 1
        try {
            val activity = avatarsTab()
            activity.waitShown("Avatar 3")
            assertEquals(listOf(false, true, false, true), (0..3).map { activity.blurred("Avatar $it") })
            activity.tapShown("Avatar 1")
            assertTrue(activity.routeWhen { it?.startsWith("paywall") == true }!!.startsWith("paywall"))
        } finally {
            DawnAppStartTest.server.oracle.extraSettings.remove("dreambooth_number_of_previewed_images")
        }
    }

    /** A premium user's gallery shows every image clear; one opens in the gallery dialog, which saves and shares it; the user's own daily cap holds. */
    @Test
    fun aPremiumUsersGalleryShowsEveryImageClearToSaveAndShareAndTheirCapHolds() {
        trainedModel()
        finishedPack("Knights")
        DawnAppStartTest.server.oracle.extraSettings["dreambooth_number_of_previewed_images"] = 1
        DawnAppStartTest.server.oracle.extraSettings["max_daily_premium_dreambooth_image_generations"] = 0
        try {
            val activity = avatarsTab { subscribe("premium_monthly") }
            activity.waitShown("Avatar 3")
            assertEquals(listOf(false, false, false, false), (0..3).map { activity.blurred("Avatar $it") })
            activity.tapShown("Avatar 1")
            activity.tapShown("Save")
            activity.waitUntil { ShadowToast.getTextOfLatestToast() == "Image stored in the Gallery!" }
            activity.tapShown("Share")
            activity.waitUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
            val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/images/"))
            // Past a premium user's daily cap (none a day in the settings), the prompt builder (opened by code, see AvatarScreensStartTest) shows the limit, not the paywall.
            runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(QualabexPromptBuilder("@me as a knight"))) }
            activity.tapShown("Generate")
            assertTrue(activity.waitShown("You have reached today's limit").toString(), "You can generate 0 avatar images a day. Come back tomorrow!" in activity.waitShown("Come back"))
        } finally {
            DawnAppStartTest.server.oracle.extraSettings.remove("dreambooth_number_of_previewed_images")
            DawnAppStartTest.server.oracle.extraSettings.remove("max_daily_premium_dreambooth_image_generations")
        }
    }

    @Test
    fun trainingStartsFromNinePickedPhotosAfterFiveShowWithCreateTagDisabledAndItsLowPriorityQueueIsSkippedThroughThePaywall() {
        DawnAppStartTest.server.backend.trainingQueue = "low_priority"
        val activity = avatarsTab()
        activity.tapShown("Upload Photos")
        assertEquals("qualabex_pick_images", activity.routeWhen { it == "qualabex_pick_images" })
        val samples = coilImages()
        activity.tapShown("Upload 8-12 Photos")
        activity.pickPhotos(5)
        // five photos show below the criteria (the user scrolls to them), and Create Tag stays disabled below the minimum of eight.
        activity.waitShown("Create Tag")
        activity.allNodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(2)
        activity.waitShown("Photos:")
        activity.waitUntil { coilImages() - samples == 5 }
        assertTrue(activity.allNodes().first { "Create Tag" in it.texts() }.config.contains(SemanticsProperties.Disabled))
        // The tile after the photos picks again: nine photos.
        activity.allNodes().dropWhile { "Photos:" !in it.texts() }
            .first { it.texts().isEmpty() && it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        activity.pickPhotos(9)
        activity.waitUntil { coilImages() - samples == 9 }
        activity.tapShown("Create Tag")
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
        val shown = activity.waitShown("We are generating your avatars...")
        assertTrue(shown.toString(), "We are generating your avatars..." in shown)
        // The tab's status check on its resume waits for the start's hand-over: no error over the training, which the backend runs.
        activity.waitUntil { "\"status\":\"processing\"" in callStubServer("GET", "/v2/mobile/avatar_models", null).replace(" ", "") }
        repeat(10) { pumpAndLayOut() }
        assertTrue(activity.allNodes().flatMap { it.texts() }.none { "Oops! Something went wrong" in it })

        // the backend put the training in its low-priority queue, so the user may skip it: its screen shows the hours left (60 s) and upgrading opens the paywall.
        activity.tapShown("Skip Line")
        assertEquals("qualabex_skip_training_queue/{queue_hours_remaining}", activity.routeWhen { it?.startsWith("qualabex_skip_training_queue") == true })
        assertTrue(activity.waitShown("Scheduled in 1 hours").contains("Scheduled in 1 hours"))
        activity.tapShown("Upgrade and Skip Line")
        assertTrue(activity.routeWhen { it?.startsWith("paywall") == true }!!.startsWith("paywall"))
    }
}
