package com.dormevan.remini

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer

/**
 * The start command (README, "Start"; not part of `mvn verify`'s tests): starts the stub server, launches the
 * app from its manifest (DawnApp, then MainActivity by its launcher intent) once the setup has settled, and
 * writes what the screen shows to app/target/start/screen.png (Robolectric's native graphics) and its route
 * to app/target/start/route.txt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DawnAppStartTest.BaseUrls::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { DawnAppStartTest.server = StubServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = DawnAppStartTest.server.stop()
    }

    @Test
    fun start() {
        val activity = AppStart.launch()
        val route = activity.routeWhen { it != null && it != "app_setup" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        val out = File("target/start").apply { mkdirs() }
        File(out, "screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "route.txt").writeText("$route\n")
        println("start: route $route, screen ${File(out, "screen.png").absolutePath}")
        assertTrue(activity.shown().isNotEmpty())
    }
}
