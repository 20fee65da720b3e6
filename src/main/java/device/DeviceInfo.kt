package device

import android.content.Context

/**
 * Device facts sent as request headers.
 */
interface DeviceInfo {
    fun getDeviceType(context: Context): String

    fun getOsVersion(): String

    fun getTimezone(): String
}
