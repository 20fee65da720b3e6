package app.screenshot.data

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import com.dormevan.remini.domain.screenshot.entities.ScreenshotEvent

/**
 * Watches the media store's images and hands [callback] a [ScreenshotEvent.DefaultChild] for each
 * new screenshot.
 */
class ScreenshotContentObserver(
    private val repository: ScreenshotRepositoryImpl,
    private val callback: (ScreenshotEvent) -> Unit,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (repository.isNewScreenshot()) {
            callback(ScreenshotEvent.DefaultChild)
        }
    }
}
