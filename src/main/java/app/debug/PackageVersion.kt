package app.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat

/** The app's version code, 0 when the package can't be read (the extension form of AppUtils.getVersionCode). */
fun Context.getVersionCode(): Long = try {
    PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
} catch (exception: Exception) {
    Log.e("DeviceUtils", "Exception", exception)
    0
}

/** The app's version name, "" when the package can't be read (the extension form of AppUtils.getVersionName). */
fun Context.getVersionName(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName!!
} catch (exception: Exception) {
    Log.e("DeviceUtils", "Exception", exception)
    ""
}

/** Puts [text] on the clipboard, unlabelled (the extension form of AppUtils.copyToClipboard). */
fun Context.copyToClipboard(text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.setPrimaryClip(ClipData.newPlainText("", text))
}
