/*
 * Application entry point. On creation it stores itself as a global Context, logs the app start,
 * installs the Play services security provider asynchronously and installs BrimeDex. It then
 * starts Adjust and registers an activity lifecycle observer. The injected lateinit fields must be
 * set before onCreate runs, because its steps and callbacks read them. It also supplies Coil with
 * the app-wide ImageLoader.
 */
package com.dormevan.remini

import analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import app.ActivityLifecycleObserver
import app.BaseApplication
import bspid.BspIdProvider
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.memory.MemoryCache
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import crashreporter.CrashReporter
import eventlogger.EventLogger
import n5.n_2
import remoteconfig.RemoteConfig
import brimedex.BrimeDex
import brimedex.BrimeDexInstaller

class ReminiApp : BaseApplication(), ImageLoaderFactory {
    /**
     * eventLogger, brimeDex, brimeDexInstaller and bspIdProvider are read during onCreate, so any
     * of them still unset there throws UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: RemoteConfig
    lateinit var brimeDex: BrimeDex
    lateinit var eventLogger: EventLogger
    lateinit var brimeDexInstaller: BrimeDexInstaller
    lateinit var crashReporter: CrashReporter
    lateinit var bspIdProvider: BspIdProvider

    override fun onCreate() {
        super.onCreate()
        // Set right after super.onCreate, so any read of AppContextHolder.appContext before this
        // point throws.
        appContext = this

        eventLogger.log(AnalyticsEvent.AppCreated)

        // This call does not block onCreate, and the listener reports success or failure to
        // eventLogger later, from a callback.
        ProviderInstaller.installIfNeededAsync(applicationContext, object : ProviderInstaller.ProviderInstallListener {
            override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                // Logs whether Play services considers this error one the user can resolve.
                val isUserResolvable = GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)
                eventLogger.log(AnalyticsEvent.SecurityProviderInstallFailed(isUserResolvable))
            }

            override fun onProviderInstalled() {
                eventLogger.log(AnalyticsEvent.SecurityProviderInstalled)
            }
        })

        brimeDexInstaller.install(
            application = this,
            brimeDex = brimeDex,
            config = BrimeDexInstaller.Config(
                tapsCount = 4,
                swipesCount = 3,
                longPressSecondsCount = 12
            )
        )

        // The secret is set inside also before Adjust.onCreate, so Adjust starts with the complete
        // config.
        AdjustConfig(
            this, "YOUR_ADJUST_APP_TOKEN",
            AdjustConfig.ENVIRONMENT_PRODUCTION
        ).also {
            // Adjust app secret placeholder values
            it.setAppSecret(
                1,
                0,
                0,
                0,
                0
            )
            Adjust.onCreate(it)
        }
        Adjust.addSessionCallbackParameter("tester", "false")
        bspIdProvider.get()
        Adjust.addSessionCallbackParameter("bsp_id", "com.example.photoapp.android")
        registerActivityLifecycleCallbacks(ActivityLifecycleObserver())
    }

    companion object AppContextHolder {
        lateinit var appContext: Context
    }

    /**
     * With respectCacheHeaders(false), Coil ignores HTTP cache headers when caching network
     * images, and the memory cache uses its builder defaults.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .respectCacheHeaders(false)
            .memoryCache { MemoryCache.Builder(this).build() }
            .components { add(n_2.a_2()) }
            .build()
    }
}
