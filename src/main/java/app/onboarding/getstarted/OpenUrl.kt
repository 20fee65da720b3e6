package app.onboarding.getstarted

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens [url] in the browser (any activity that views it); [onFailure] runs when no activity can.
 */
fun Context.openUrl(url: String, onFailure: () -> Unit) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        onFailure()
    }
}
