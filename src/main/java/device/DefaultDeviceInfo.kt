package device

import android.content.Context
import android.os.Build
import java.util.TimeZone

/**
 * A device whose smallest screen width is at least 600dp counts as a tablet.
 */
class DefaultDeviceInfo : DeviceInfo {
    override fun getDeviceType(context: Context): String =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"

    override fun getOsVersion(): String = Build.VERSION.RELEASE

    override fun getTimezone(): String = TimeZone.getDefault().id
}
