/*
 * Exposes the Play services advertising-id lookup as a no-argument function bound to the
 * application context.
 */
package app.device.id

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdProvider(application: Application) : () -> AdvertisingIdClient.Info {
    private val context: Context = application

    /**
     * getAdvertisingIdInfo blocks, so it must not be called on the main thread.
     */
    override fun invoke(): AdvertisingIdClient.Info {
        return AdvertisingIdClient.getAdvertisingIdInfo(context)
    }
}
