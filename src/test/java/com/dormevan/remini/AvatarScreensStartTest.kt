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
import app.navigation2.NavigationCommand
import app.raldalor.QualabexPromptBuilder
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.dormevan.dawn.ai.R
import java.net.HttpURLConnection
import java.net.URL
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

/** Issue 18 from the program's start: the avatar info and the prompt builder the avatars tab opens, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
// Two tests, the layout-free one second: from the second start in one JVM on, the screens lay out at zero size.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AvatarScreensStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    /** Each test starts without avatars at the backend: the server's models, packs and uploads are deleted (as the secret menu does). */
    @Before
    fun noAvatars() {
        call("DELETE", "/v1/mobile/secret-menu/users/@me", null)
    }

    private val app = ApplicationProvider.getApplicationContext<DawnApp>()

    private fun call(method: String, path: String, body: String?): String {
        val connection = URL(DawnAppStartTest.server.baseUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    /** A returning user's avatar model, trained earlier at the backend (its fine-tune task done). */
    private fun trainedModel() {
        val taskId = Regex("\"task_id\"\\s*:\\s*\"([^\"]+)\"").find(call("POST", "/v1/mobile/tasks/fine-tune", "{\"images\":[]}"))!!.groupValues[1]
        call("POST", "/v1/mobile/tasks/fine-tune/$taskId/process", "{}")
        repeat(2) { call("GET", "/v1/mobile/tasks/fine-tune/$taskId", null) }
    }

    private fun avatarsTab(): MainActivity {
        val activity = AppStart.launchReturning()
        activity.click(app.getString(R.string.navigation_tab_qualabex))
        assertEquals("qualabex", activity.routeWhen { it == "qualabex" })
        return activity
    }

    /** The semantics nodes of the activity and of every dialog window shown over it. */
    private fun MainActivity.allNodes(): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? =
            view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return nodes() + ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { dialog ->
            dialog.window?.decorView?.let { root(it) }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()
        }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Runs the main looper until a window shows [text] (or 30 s pass), and returns what they show. */
    private fun MainActivity.waitShown(text: String): List<String> {
        val deadline = System.currentTimeMillis() + 30_000
        while (allNodes().none { node -> node.texts().any { text in it } } && System.currentTimeMillis() < deadline) pump(200)
        return allNodes().flatMap { it.texts() }
    }

    /** Taps, in any window, the clickable element whose text or description is exactly [label], once shown. */
    private fun MainActivity.tapShown(label: String) {
        waitShown(label)
        allNodes().first { it.texts().any { t -> t == label } && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theAvatarInfoDeletesTheModel() {
        trainedModel()
        val activity = avatarsTab()
        activity.waitFor("Your tag")
        pump(2000)
        // The model's image: the clickable element without text after the top bar's settings icon.
        activity.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().isEmpty() }[1]
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("qualabex_avatar_info", activity.routeWhen { it == "qualabex_avatar_info" })
        activity.tapShown("Delete This Tag")
        activity.tapShown("Delete")
        val shown = activity.waitShown("Upload Photos")
        println("SHOWN-DELETE: $shown")
        assertTrue(shown.toString(), "Upload Photos" in shown)
    }


    @Test
    fun thePromptBuilderOpensWithThePrompt() {
        trainedModel()
        val activity = avatarsTab()
        runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(QualabexPromptBuilder("@me as a knight"))) }
        assertEquals("qualabex_prompt_builder/{prompt}", activity.routeWhen { it == "qualabex_prompt_builder/{prompt}" })
        val shown = activity.waitShown("Describe your avatar")
        assertTrue(shown.toString(), "Describe your avatar" in shown)
    }
}
