/*
 * Supplies the fixed set of HTTP header names and values that describe the app build, the device,
 * the locale and the current identity. Each get() call builds a new map, reading the device
 * details from the device-info source and the token from the identity provider at that moment. As
 * a result, a changed token or timezone shows up on the next call.
 */
package app.headers

import android.content.Context
import android.os.Build
import app.debug.getVersionCode
import app.debug.getVersionName
import app.network.HeaderProvider
import device.DefaultDeviceInfo
import device.DeviceInfo
import identity2.UserIdentity as IdentityToken
import identityheaders.IdentityHeaderProvider as IdentityTokenProvider
import javax.inject.Provider
import tracking.AnalyticsTracker
import app.text.normalizeVersionName
import java.util.Locale

class DefaultHeaderProvider(
    private val context: Context,
    deviceInfo: DefaultDeviceInfo,
    appConfig: AnalyticsTracker,
    private val locale: Locale,
    identityProvider: IdentityTokenProvider
) : HeaderProvider {
    private val deviceInfo: DeviceInfo = deviceInfo
    private val appConfig: AnalyticsTracker = appConfig
    /**
     * The provider is kept rather than a token, so a token replaced after construction is still
     * picked up.
     */
    private val identityProvider: Provider<IdentityToken> = identityProvider

    override fun get(): Map<String, String> {
        appConfig.get()

        // Build-Version falls back to the raw version name when normalization returns null. Locale
        // "en_US" gives Language "en", Country "US" and Locale "en_US". A locale with no country
        // sends an empty Country value.
        return mapOf(
            "Bsp-Id" to "com.dormevan.dawn.ai.android",
            "Build-Number" to context.getVersionCode().toString(),
            "Build-Version" to (normalizeVersionName(context.getVersionName()) ?: context.getVersionName()),
            "Country" to locale.country,
            "Device-Manufacturer" to (Build.MANUFACTURER ?: ""),
            "Device-Model" to (Build.MODEL ?: ""),
            "Device-Type" to deviceInfo.getDeviceType(context).toString(),
            "Language" to locale.language,
            "Locale" to locale.toString(),
            "OS-Version" to deviceInfo.getOsVersion(),
            "Platform" to "Android",
            "Timezone" to deviceInfo.getTimezone(),
            "Identity-Token" to identityProvider.get().token
        )
    }
}
