package com.dormevan.remini

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.content.pm.PackageManager
import app.analytics4.EntryPoint
import app.di.AppComponent
import app.generation.model.GenerateAction
import app.navigation2.NavigationCommand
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

/** Issue 13 from the program's start: the home screen ("home") against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
class HomeStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    private fun home(): MainActivity {
        val activity = AppStart.launchReturning()
        runBlocking { activity.navigationManager.navigateTo(NavigationCommand.NavigateTo(HomeSection)) }
        assertEquals("home", activity.routeWhen { it == "home" })
        return activity
    }

    /** Types [text] into the screen's text field and presses the keyboard's action key. */
    private fun MainActivity.typeAndSend(text: String) {
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
        nodes().first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
    }

    private fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The nodes of the dialogs on screen (each in its own window), as a user sees them. */
    private fun dialogNodes(): List<SemanticsNode> {
        fun composeRoot(view: View): ViewRootForTest? =
            view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
        return ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { composeRoot(it.window!!.decorView) }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun dialogShown() = dialogNodes().flatMap { it.texts() }

    private fun clickInDialog(label: String) = dialogNodes()
        .first { node -> node.texts().any { label in it } && node.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun aTypedPromptIsGeneratedByTheStubAndTheResultOpens() {
        val activity = home()
        activity.typeAndSend("a purple whale")

        assertTrue(activity.routeWhen { it?.startsWith("ai_result") == true }!!.startsWith("ai_result"))
        idle(1000)
        assertTrue(activity.shown().contains("Re-create"))
        // The stub finished the prompt's task: its images are in the stub's gallery under the prompt.
        assertTrue(callStubServer("GET", "/v1/mobile/gallery").contains("a purple whale"))
    }

    @Test
    fun theGalleryListsTheStubsFinishedGenerationsAndOneFillsThePrompt() {
        val task = Regex("\"task_id\"\\s*:\\s*\"([^\"]+)\"")
            .find(callStubServer("POST", "/v1/mobile/tasks", """{"input_text": "a lighthouse at dawn", "aspect_ratio": "1:1"}"""))!!.groupValues[1]
        repeat(2) { callStubServer("GET", "/v1/mobile/tasks/$task") }
        val activity = home()
        idle(1000)
        assertTrue(activity.shown().containsAll(listOf("Community Feed", "a lighthouse at dawn")))

        activity.click("a lighthouse at dawn")
        idle(500)
        assertTrue(dialogShown().contains("a lighthouse at dawn"))
        clickInDialog("Generate")
        idle(500)
        val prompt = activity.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config.getOrNull(SemanticsProperties.EditableText)?.text
        assertEquals("a lighthouse at dawn", prompt)
    }

    /** Runs the main looper until [done] holds (or 60 s pass). */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) pump(50)
    }

    @Test
    fun pastTheDailyFreeLimitAFreeUserIsOfferedThePaywallTheSettingsChoose() {
        val activity = home()
        val component = AppStart.app.generatedComponent() as AppComponent
        // The free generations the settings allow a day, all used today (the app's own counter).
        runBlocking {
            repeat(component.userSettings.get().count) {
                component.createAdsPreferences().increaseGenerationFlowCount(GenerateAction.GENERATE_IMAGE)
            }
        }
        activity.typeAndSend("a purple whale")
        until { dialogShown().contains("You\u2019re out of credits!") }
        assertTrue(dialogShown().contains("You\u2019re out of credits!"))

        clickInDialog("Generate Now")
        val chosen = runBlocking { component.paywallScreenUseCase.get().getPaywallScreen<Any>(EntryPoint.GENERATION_LIMIT_POPUP) }
        assertEquals(chosen.displayName, activity.routeWhen { it?.startsWith("paywall") == true })
    }

    @Test
    fun theImageModeAsksForStorageAndADenialOffersTheAppsSettingsPage() {
        val storage = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        shadowOf(AppStart.app).denyPermissions(*storage)
        val activity = home()
        activity.tap("Image")
        val shadow = shadowOf(activity)
        until { shadow.lastRequestedPermission != null }
        val request = shadow.lastRequestedPermission
        assertEquals(storage.toList(), request.requestedPermissions.toList())

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(storage.size) { PackageManager.PERMISSION_DENIED })
        until { dialogShown().contains("Open Settings") }
        shadow.clearNextStartedActivities()
        clickInDialog("Open Settings")
        until { shadow.peekNextStartedActivity() != null }
        val settings = shadow.nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:" + AppStart.app.packageName, settings.dataString)
    }
}
