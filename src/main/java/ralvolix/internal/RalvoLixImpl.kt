/*
 * Records debug events in the background. trackDebugEvent only queues an action on an actor that
 * is started during construction. The actor's handler either registers an info provider or runs
 * trackEvent. trackEvent gathers device info, an id, a timestamp and the merged provider maps,
 * passes them to sender to build a CompleteDebugEvent, and then persists that event. Any failure
 * along this path is sent to CrashReporter and ends the attempt for that event. The provider set
 * is read and written only from the actor's handler.
 */
package ralvolix.internal

import app.actor.ActorFactory
import app.actor.ActorRef
import app.crash.CrashReporter
import app.debug.getVersionCode
import app.debug.getVersionName
import app.debug2.DebugEventMetadata
import app.debug2.RalvoLixError
import app.dependencies.AppContextDependencies
import app.state.DebugState
import app.values.ValueMap
import base.functional.Result
import base.functional.getOrNull
import base.functional.runCatching
import base.functional.suspendEither
import com.dormevan.ralvolix.domain.entities.CompleteDebugEvent
import app.device.id.UuidProvider as DefaultIdSupplier
import app.sync.EpochSeconds as DefaultTimeSupplier
import ralvolix.base.EventSender
import ralvolix.base.RalvoLixBase
import ralvolix.events.DebugEvent
import ralvolix.storage.EventStorageManagerImpl

internal class RalvoLixImpl(
  appDependencies: AppContextDependencies,
  sender: EventSender,
  persister: EventStorageManagerImpl,
  logger: (String) -> Unit,
  actorFactory: ActorFactory
): RalvoLixBase() {
    private val idSupplier: () -> String = DefaultIdSupplier
    private val timeSupplier: () -> Double = DefaultTimeSupplier
    private val dependencies: Dependencies = appDependencies
    /**
     * Invoked as a function that combines an event and its metadata into the CompleteDebugEvent
     * that gets persisted.
     */
    private val sender : (DebugEvent, DebugEventMetadata) -> CompleteDebugEvent = sender
    private val persister: EventPersister = persister
    private val logger: (String) -> Unit = logger

    /**
     * Declared before actor, so the set is already initialized when the started actor first calls
     * handleAction.
     */
    private val registeredProviders: MutableSet<suspend () -> ValueMap?> = mutableSetOf()
    /**
     * The actor is started as soon as it is created, so actions can be sent right after
     * construction.
     */
    private val actor: ActorRef<Action> = actorFactory.create(::handleAction).also { it.start() }

    /**
     * Returns right after queuing, so the log below confirms queuing, not storage.
     */
    override fun trackDebugEvent(debugEvent: DebugEvent) {

        actor.send(Action.TrackDebugEvent(debugEvent))

        logger("Event added to local queue: ${debugEvent.name}")
    }


    private suspend fun handleAction(action: Action) {
        when(action) {
            is Action.TrackDebugEvent -> trackEvent(action.debugEvent)
            is Action.RegisterInfoProvider -> registeredProviders.add(action.infoProvider)
        }
    }

    private suspend fun trackEvent(debugEvent: DebugEvent) {
        val context = (dependencies as AppContextDependencies).context
        // Failures from the DebugState or version lookups end up as Result.Error, which is checked
        // below.
        val deviceInfoEither = base.functional.runCatching {
            val debugState = Dependencies.debugStateLazy.value
            val appVersionName = context.getVersionName()
            val appVersionCode = context.getVersionCode()
            // The final field takes the last '_'-separated piece of the locale, so "en_US" gives
            // "US"; a locale without '_' is passed through whole.
            DebugEventMetadata.DeviceInfo(
                appVersionName,
                appVersionCode,
                debugState.deviceModel(),
                debugState.osVersion(),
                DebugState.locale(),
                // last "_"-separated part of the locale
                DebugState.locale().split("_").last(),
            )
        }
        // Without device info the event is dropped after reporting, and nothing is persisted.
        if(deviceInfoEither is Result.Error){
            CrashReporter.report(
                RalvoLixError(
                    source = "DeviceInfoProvider",
                    level = 3,
                    category = 1,
                    message = "Device info could not be retrieved. More info in throwable.",
                    throwable = deviceInfoEither.error,
                )
            )
            return
        }

        // The Error case has already returned above, so the cast expects Success.
        val deviceInfo = (deviceInfoEither as Result.Success).value

        // Failures from the id or time suppliers, the providers, or sender all become a
        // Result.Error here instead of escaping.
        val completeEvent = suspendEither{
            val sessionId = idSupplier()
            val timestamp = timeSupplier()
            val providerInfo: Map<String, Any?> = retrieveInfoFromProviders()

            sender(debugEvent, DebugEventMetadata(
                id = sessionId,
                createdAt = timestamp,
                deviceInfo = deviceInfo,
                additionalInfo = providerInfo
            ))
        }

        // Both branches produce a Result, so a conversion failure and a persistence failure are
        // handled by the same checks below.
        val persistResult =
            if (completeEvent is Result.Error) {

                val err = RalvoLixError(
                    source = "RalvoLixImpl",
                    level = 3,
                    category = 1,
                    message = "Unable to convert ${debugEvent.name} into a CompleteDebugEvent. ",
                    throwable = completeEvent.error,
                )

                CrashReporter.report(err)
                Result.Error(err)
            } else {
                val value = (completeEvent as Result.Success).value
                persister.persist(value)
            }

        if (persistResult is Result.Error) {
            CrashReporter.report(persistResult.error)
        }

        if( persistResult is Result.Success ) {
            logger("Event persisted locally: ${debugEvent.name}.")
        }
    }

    /**
     * Calls every registered provider in the set's iteration order and combines their maps
     * pairwise with +; with no usable results it returns empty through orEmpty.
     */
    private suspend fun retrieveInfoFromProviders(): Map<String, Any?>{

        // A provider that throws is reported and then dropped through getOrNull, just like one
        // that returns null.
        return registeredProviders.mapNotNull { provider ->
            val result = suspendEither { provider.invoke() }
            if (result is Result.Error) {
                CrashReporter.report(
                    RalvoLixError(
                        source = "RalvoLixImpl",
                        level = 3,
                        category = 2,
                        message = "A registered info provider threw an exception.",
                        throwable = result.error,
                    )
                )
            }
            result.getOrNull()
        }.reduceOrNull { merged, valueMap -> merged + valueMap }
            ?.entries
            .orEmpty()
    }

    /**
     * Messages carried by the actor; the when in handleAction handles both subclasses.
     */
    private sealed class Action {
        data class TrackDebugEvent(val debugEvent: DebugEvent):Action()
        data class RegisterInfoProvider(val infoProvider: suspend () -> ValueMap?):Action()
    }
}
