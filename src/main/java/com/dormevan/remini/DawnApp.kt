/*
 * Sets up process-wide services when the app process starts and supplies Coil's image loader. Hilt
 * fills the injected fields during super.onCreate(), so everything after that call can use them.
 * onCreate then stores the context, starts Firebase and App Check, logs a first-launch event,
 * updates the security provider in the background, registers the touch listener, and configures
 * Adjust with its activity callbacks. newImageLoader builds a loader whose disk cache ignores HTTP
 * cache headers.
 */
package com.dormevan.remini

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.analytics4.UiEvent
import app.di.AdjustLifecycleCallbacks
import app.di.HiltApplicationBase
import app.di.ImageCacheFactory
import app.listeners.StateListener
import tracking.AnalyticsTracker as BspIdProvider
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import app.config2.ConfigSnapshot as AppConfiguration
import app.integrity.provider.IntegrityAppCheckProviderFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import dagger.hilt.android.HiltAndroidApp
import app.sync2.FlagChecker as DeviceInfoProvider
import javax.inject.Inject
import brimedex.BrimeDex
import brimedex.TouchManagerRegistrar
import setup.AppServices

@HiltAndroidApp
class DawnApp : HiltApplicationBase(), ImageLoaderFactory {

    companion object {
        /**
         * Holds the Application object, which lives as long as the process, so keeping it static
         * does not leak an activity. Reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
            private set
    }

    @Inject
    lateinit var appServices: AppServices
    
    @Inject
    lateinit var brimeDex: BrimeDex
    
    @Inject
    lateinit var brimeDexInstaller: TouchManagerRegistrar

    @Inject
    lateinit var eventLogger: StateListener
    
    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var firebaseAppCheck: FirebaseAppCheck

    @Inject
    internal lateinit var appCheckProviderFactory: IntegrityAppCheckProviderFactory

    @Inject
    lateinit var bspIdProvider: BspIdProvider

    override fun onCreate() {
        super.onCreate()

        // Assigned before any other setup step, so code that reads DawnApp.appContext during the
        // steps below finds it initialized.
        appContext = this
        // Initializes the default FirebaseApp before the App Check provider factory is installed
        // on the injected FirebaseAppCheck.
        FirebaseApp.initializeApp(this)
        // Install the App Check provider factory
        firebaseAppCheck.installAppCheckProviderFactory(appCheckProviderFactory)
        // Logged right after Firebase setup, before the asynchronous provider install, so this
        // event always comes before either outcome event below.
        eventLogger.onStateChanged(UiEvent.FirstAppTimeStampEvent)

        // Update the security provider through Google Play services and log the outcome
        ProviderInstaller.installIfNeededAsync(applicationContext, object : ProviderInstaller.ProviderInstallListener {
            // Runs on failure. Only whether Google Play services reports the error code as
            // user-resolvable is logged, as a boolean.
            override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                val isUserResolvable = GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)
                eventLogger.onStateChanged(UiEvent.GooglePlayServicesAvailableEvent(isUserResolvable))
            }

            // Runs on success. Success and failure each log a distinct event, so exactly one of
            // the two outcomes is recorded per launch.
            override fun onProviderInstalled() {
                eventLogger.onStateChanged(UiEvent.ATCallingEvent)
            }
        })

        // Registers brimeDex as the listener for a touch gesture configured with 4 taps, 3 fingers
        // and 12 seconds, scoped to this application.
        brimeDexInstaller.register(
            application = this,
            listener = brimeDex,
            config = TouchManagerRegistrar.TouchParams(numberOfTaps = 4, fingers = 3, seconds = 12)
        )
        // Adjust is configured for the production environment before Adjust.onCreate receives the
        // config.
        val adjustConfig = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION).apply {
            setAppSecret(0L, 0L, 0L, 0L, 0L)
        }
        Adjust.onCreate(adjustConfig)
        // Session callback parameters are added only after Adjust.onCreate. Both values are plain
        // strings, so "tester" is sent as the text "false".
        Adjust.addSessionCallbackParameter("tester", "false")
        bspIdProvider.get()
        Adjust.addSessionCallbackParameter("bsp_id", "com.example.dawn.ai.android")
        // Registered in Application.onCreate so the callbacks see every activity created
        // afterwards, including the first.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }
    
    /**
     * Coil calls this when it first needs the singleton loader, because the Application implements
     * ImageLoaderFactory.
     */
    override fun newImageLoader(): ImageLoader {
        return buildImageLoaderConfig()
    }

    private fun buildImageLoaderConfig(): ImageLoader {
        // With respectCacheHeaders(false), images in the disk cache are reused no matter what
        // Cache-Control headers the server sent.
        val imageLoaderBuilder = ImageLoader.Builder(this).respectCacheHeaders(false)
        imageLoaderBuilder.diskCache(ImageCacheFactory(this))
        return imageLoaderBuilder.build()
    }
}
