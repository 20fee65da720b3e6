/*
 * Connects ScreenshotRepositoryImpl, a MainActivityViewModel whose route holder is set to
 * "pack_detail/12", and a ScreenshotContentObserver on the external images URI to a fake media
 * store provider. A screenshot row is added before prepare() and must not produce an event. The
 * test then adds a camera photo and a new screenshot, notifying after each, and runs the main
 * looper. It expects exactly one ScreenshotTaken event, carrying the first segment of the route.
 */
package app.screenshot

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import app.analytics4.UiEvent
import app.di.ScreenshotEventHandler
import app.listeners.EventListener
import app.logging2.CompositeLogger
import app.navigation2.RecordingNavigator
import app.screenshot.data.ScreenshotContentObserver
import app.screenshot.data.ScreenshotRepositoryImpl
import com.dormevan.remini.MainActivityViewModel
import device.DeviceSdkInfo
import navigationimpl.ScreenRouteHolder
import navigationimpl.ScreenStateHolderImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A new screenshot in the media store, while the observer is registered, logs ScreenshotTaken with the root of the current route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenshotRouteTest {
    /** The media store: its rows are the images "taken" so far. */
    class Images : ContentProvider() {
        /**
         * Rows in insertion order. Each row's values must follow the cursor's column order: _ID,
         * DISPLAY_NAME, RELATIVE_PATH.
         */
        val list = mutableListOf<Array<Any>>()
        override fun onCreate() = true
        /**
         * Ignores projection, selection and sort order. It returns every row, newest first,
         * because the list is reversed.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH)).apply { list.reversed().forEach { addRow(it) } }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes are no-ops; the test changes list directly instead.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun screenshotLogsTheCurrentRoute() {
        // Registered under MediaStore.AUTHORITY, so resolver queries on media URIs reach this
        // provider.
        val images = Robolectric.setupContentProvider(Images::class.java, MediaStore.AUTHORITY)
        images.list.add(arrayOf(1L, "Screenshot_old.png", "Pictures/Screenshots/"))
        val events = mutableListOf<UiEvent>()
        // Every event goes into events; the final check keeps only ScreenshotTaken.
        val logger = CompositeLogger(setOf(object : EventListener { override fun onEventReceived(event: UiEvent) { events.add(event) } }))
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val repository = ScreenshotRepositoryImpl(resolver, DeviceSdkInfo(), logger)
        val routes = ScreenRouteHolder().apply { setRoute("pack_detail/12") }
        val model = MainActivityViewModel(RecordingNavigator().navigator, ScreenshotDetector(repository), ScreenshotMonitor(repository), routes, ScreenStateHolderImpl(), logger)
        // Runs before the observer is registered and before the new rows are added.
        repository.prepare()
        // The observer's handler is on the main looper, so its callbacks stay queued until the
        // looper is idled.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, ScreenshotContentObserver(repository, ScreenshotEventHandler(model), Handler(Looper.getMainLooper())))

        // A DCIM/Camera photo, which must not count as a screenshot.
        images.list.add(arrayOf(2L, "IMG_2.jpg", "DCIM/Camera/"))
        resolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        images.list.add(arrayOf(3L, "Screenshot_3.png", "Pictures/Screenshots/"))
        resolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        // Runs the queued observer callbacks for both notifications.
        shadowOf(Looper.getMainLooper()).idle()

        // "pack_detail/12" is reported as "pack_detail", and only once.
        assertEquals(listOf<UiEvent>(UiEvent.ScreenshotTaken("pack_detail")), events.filterIsInstance<UiEvent.ScreenshotTaken>())
    }
}
