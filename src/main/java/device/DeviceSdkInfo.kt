package device

import android.os.Build

/**
 * The Android version the app runs on.
 */
class DeviceSdkInfo {
    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
