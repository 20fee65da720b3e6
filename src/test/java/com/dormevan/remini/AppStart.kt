package com.dormevan.remini

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.di.AppComponent
import app.navigation4.Destination
import app.texttoimage.repositories.PreferencesRepositoryImpl
import com.dormevan.dawn.ai.R
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The program's start for tests (with `@Config(shadows = [DawnAppStartTest.BaseUrls::class])` and
 * `DawnAppStartTest.server` started): the manifest's launcher activity, the main looper run until a
 * route is reached, and what the screen shows and taps on it.
 */
object AppStart {
    val app: DawnApp get() = ApplicationProvider.getApplicationContext()

    fun launch(): MainActivity {
        resumeComposeUiDispatchers()
        freshComposeDispatcher()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get().also { last = it }
    }

    /** The activity the latest start opened (for a test class that leaves the app after each test). */
    var last: MainActivity? = null
        private set

    /**
     * Compose's main dispatcher is made once for the JVM, on the first test's choreographer; a later
     * test's start (whose main looper and choreographer Robolectric reset) gets a new one, as a new
     * process would, so its screens recompose on the frames of this test.
     */
    private fun freshComposeDispatcher() {
        val lazy = mainDispatcher()
        if (!lazy.isInitialized()) return
        if (first == null) first = dispatcherOf(lazy)
        val constructor = AndroidUiDispatcher::class.java.declaredConstructors.single { it.parameterCount == 3 }.apply { isAccessible = true }
        val dispatcher = constructor.newInstance(Choreographer.getInstance(), Handler.createAsync(Looper.getMainLooper()), null) as AndroidUiDispatcher
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, dispatcher + dispatcher.frameClock)
    }

    private fun mainDispatcher() =
        AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>

    private fun dispatcherOf(main: Lazy<*>) = (main.value as CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher

    /** The JVM's first Compose main dispatcher: Compose's global snapshot manager runs on it for good. */
    private var first: AndroidUiDispatcher? = null

    /**
     * When a test ends with work a Compose UI dispatcher had posted on the main looper (a snapshot's apply
     * notification after a layout), Robolectric drops that message with the looper's queue, while the
     * dispatcher still counts it as posted and never posts again. On the JVM's first dispatcher that stops
     * the global snapshot manager: no later start's state change would recompose (it stays on its first
     * route). Posting its callback again runs what it holds, as the dropped message would have. (Not its
     * frames: an earlier test's screen still on with an endless animation would then ask for frames for
     * good; tests that lay their screens out leave the app at their end.)
     */
    private fun resumeComposeUiDispatchers() {
        val lazy = mainDispatcher()
        if (!lazy.isInitialized()) return
        listOfNotNull(first, dispatcherOf(lazy)).distinct().forEach { dispatcher ->
            fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
            if (field("scheduledTrampolineDispatch") == true) (field("handler") as Handler).post(field("dispatchCallback") as Runnable)
        }
    }

    /** A returning user's start (onboarding done earlier): the legal texts accepted by taps, on to explore. */
    fun launchReturning(): MainActivity {
        onboardingDone()
        val activity = launch()
        activity.waitFor(app.getString(R.string.legal_update_tos_acceptance_title))
        activity.acceptTheLegalTexts()
        assertEquals("explore", activity.routeWhen { it == "explore" })
        return activity
    }
}

/** The home section: nothing in the app's own flow leads there yet (no tab, no setup step), so tests enter it by code. */
object HomeSection : Destination {
    override val route = "section_home"
    override val displayName = "section_home"
}

/** A call to the stub server as a client of it would make (the test's own, not the app's); returns the body. */
fun callStubServer(method: String, path: String, body: String? = null): String {
    val connection = URL(DawnAppStartTest.server.baseUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    if (body != null) {
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    return connection.inputStream.use { it.readBytes().decodeToString() }
}

/** Test code only: the stub server verifies a subscription of [product] for the user of the last settings download; the app's own settings download (the secret menu's action) then brings it in. */
fun subscribe(product: String) {
    val verify = URL(DawnAppStartTest.server.baseUrl().trimEnd('/') + "/v1/purchases/verify").openConnection() as HttpURLConnection
    verify.requestMethod = "POST"
    verify.doOutput = true
    verify.setRequestProperty("Content-Type", "application/json")
    verify.setRequestProperty("Backup-Persistent-Id", DawnAppStartTest.server.oracle.setupRequests.last())
    verify.outputStream.use { it.write("""{"purchases":[{"productId":"$product","purchaseToken":"t1"}]}""".toByteArray()) }
    assertEquals(200, verify.responseCode)
    runBlocking { (AppStart.app.generatedComponent() as AppComponent).provideOracle().downloadSettings(1) }
}

/** Runs the main looper until the route the activity records passes [done] (or [ms] pass), and returns it. */
fun MainActivity.routeWhen(ms: Long = 60_000, done: (String?) -> Boolean): String? {
    val deadline = System.currentTimeMillis() + ms
    while (!done(navigationRouteManager.getRoute()) && System.currentTimeMillis() < deadline) {
        pump(50)
    }
    return navigationRouteManager.getRoute()
}

/**
 * Runs the main looper task by task until its clock has moved on [ms] (or a thousand tasks have run).
 * Each frame moves the clock and schedules the next at once while an endless animation (a shimmer, a
 * spinner) runs, and a Compose popup posts its next position check at once, so running the looper
 * until it is idle would never return: the clock is moved on by hand and one task runs at a time.
 */
fun pump(ms: Long) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = SystemClock.uptimeMillis() + ms
    repeat(1000) {
        val next = looper.nextScheduledTaskTime.toMillis()
        when {
            !looper.isIdle -> looper.runOneTask()
            next == 0L || next > end -> return ShadowSystemClock.advanceBy(Duration.ofMillis(maxOf(0, end - SystemClock.uptimeMillis())))
            else -> {
                ShadowSystemClock.advanceBy(Duration.ofMillis(maxOf(0, next - SystemClock.uptimeMillis())))
                looper.runOneTask()
            }
        }
    }
}

/** The semantics nodes of the activity's compose content (merged, as a user sees them). */
fun MainActivity.nodes(): List<SemanticsNode> {
    fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
    return composeRoot(window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()
}

/** The texts and content descriptions the screen shows. */
fun MainActivity.shown(): List<String> = nodes().flatMap {
    it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } +
        it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}

/** Clicks the first element whose text or description contains [label], as a tap does. */
fun MainActivity.click(label: String) {
    val node = nodes().first { node ->
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { label in it } &&
            node.config.getOrNull(SemanticsActions.OnClick) != null
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Runs the main looper until the screen shows [text] (or 60 s pass), and returns what it shows. */
fun MainActivity.waitFor(text: String): List<String> {
    val deadline = System.currentTimeMillis() + 60_000
    while (shown().none { text in it } && System.currentTimeMillis() < deadline) {
        pump(200)
    }
    return shown()
}

/** Taps the element whose text is exactly [label] (a button, not a text that mentions it). */
fun MainActivity.tap(label: String) {
    val node = nodes().first { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
            node.config.getOrNull(SemanticsActions.OnClick) != null
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * Clicks the element without a label that stands beside the title [title] in its bar (a top bar's
 * settings or close icon), as a user finds it next to the screen's name, once shown (60 s at most).
 */
fun MainActivity.clickBeside(title: String) {
    val icon = {
        nodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } && node.config.getOrNull(SemanticsActions.OnClick) == null
        }?.parent?.children?.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
    }
    val deadline = System.currentTimeMillis() + 60_000
    while (icon() == null && System.currentTimeMillis() < deadline) pump(200)
    icon()!!.config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * The user leaves the app: the activity is paused, stopped and destroyed. A screen that holds a Compose
 * Popup (the avatars tab of a user without a model) asks for a frame on every frame; a frame still pending
 * when Robolectric resets the main looper after a test is lost, and the next start would wait for it.
 */
fun MainActivity.leave() {
    InstrumentationRegistry.getInstrumentation().run {
        callActivityOnPause(this@leave)
        callActivityOnStop(this@leave)
        callActivityOnDestroy(this@leave)
    }
    pump(500)
}

/** A first start's legal screens: the new terms, then the changed privacy notice. */
fun MainActivity.acceptTheLegalTexts() {
    tap(AppStart.app.getString(R.string.legal_update_tos_acceptance_cta))
    waitFor(AppStart.app.getString(R.string.legal_update_pp_acceptance_title))
    tap(AppStart.app.getString(R.string.legal_update_pp_acceptance_cta))
}

/** A returning user: onboarding was done on an earlier start (the app's own preference). */
fun onboardingDone() = runBlocking {
    (AppStart.app.generatedComponent() as AppComponent).createSubscriptionRepository()
        .savePreference(PreferencesRepositoryImpl.onboardingCompletedKey, true)
}
