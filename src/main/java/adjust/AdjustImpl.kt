/*
 * Starts the Adjust SDK and keeps it in step with the app. setup builds an AdjustConfig from the
 * injected dependencies, registers session callback parameters, and starts the SDK. It then
 * forwards lifecycle events and reports the start to the event sink on a background scope. The
 * same object also acts as a CustomIdsProvider that offers the SDK's adid, and it passes push
 * tokens on to the SDK.
 */
package adjust

import android.app.Application
import android.content.Context
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.dormevan.concierge.domain.entities.Id
import environment.toAdjustEnvironment
import base.functional.Result
import app.device.id.CustomIdsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.dormevan.pico.domain.entities.PicoEvent

/**
 * Adjust SDK implementation of [AdjustIntegration].
 */
class AdjustImpl(
    application: Application,
    private val config: AdjustDependencies,
) : AdjustIntegration, CustomIdsProvider {

    private val context: Context = application
    /**
     * The SupervisorJob keeps a failure in the tracking launch from cancelling the lifecycle
     * collection, and the reverse.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())


    override fun setup() {
        val adConfig = AdjustConfig(
            context,
            config.trackerToken,
            toAdjustEnvironment(config.environment),
        )

        // Environment 1 is reported as a tester session
        val tester = if (config.environment == 1) "true" else "false"
        val appSecret = config.appSecret
        adConfig.setAppSecret(
            appSecret.id,
            appSecret.info1,
            appSecret.info2,
            appSecret.info3,
            appSecret.info4,
        )
        // Every session callback parameter is added before Adjust.onCreate, so all of them are in
        // place when the SDK starts.
        Adjust.addSessionCallbackParameter("tester", tester)
        // Blocks the caller until the repository answers. Only a Result.Success adds the backup
        // id, and any other result leaves it out without an error.
        runBlocking {
            val backupIdHandle =
                config.concierge.fetchPredefinedInternal(Id.Predefined.Internal.BackupPersistentId::class)
            if (backupIdHandle is Result.Success) {
                Adjust.addSessionCallbackParameter(
                    "device_persistent_backup_id",
                    backupIdHandle.value.value,
                )
            }
        }
        // tokenFlow is invoked only once here, so a later change to its value is not reflected.
        Adjust.addSessionCallbackParameter("bsp_id", config.tokenFlow())
        config.concierge.setAppState(this)

        Adjust.onCreate(adConfig)
        // Collection starts after onCreate, so the SDK never receives a resume or pause before it
        // is created.
        config.lifecycle.eventFlow.onEach {
            when (it) {
                LifecycleSource.LifecycleEvent.ON_RESUME -> Adjust.onResume()
                LifecycleSource.LifecycleEvent.ON_PAUSE -> Adjust.onPause()
            }
        }.launchIn(scope)

        // setup returns before the event is tracked. The payload carries the mapped environment,
        // not the raw code.
        scope.launch {
            config.pico.trackEvent(PicoEvent.createWithRandomId(
                "AdjustInitialised",
                mapOf("initialised" to true, "environment" to toAdjustEnvironment(config.environment))
            ))
        }
    }

    /**
     * Yields a single adid entry while the SDK has one, otherwise an empty set.
     */
    override suspend fun fetchCustomIds(): Set<Id.CustomId> {
        val adidSuspend = Adjust.getAdid()
        return if (adidSuspend != null) { setOf(Id.CustomId("adid", adidSuspend)) } else { emptySet() }
    }

    override fun setPushToken(token: String) {
        Adjust.setPushToken(token, context)
        Log.d("Adjust", "adjust updated with new FCM token: $token")
    }
}
