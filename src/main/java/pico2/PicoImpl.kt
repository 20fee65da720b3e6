/*
 * Puts event tracking, mode switches and registration of user info providers through one queue,
 * drained by a single background coroutine, so actions are applied in the order they were sent.
 * Public calls only enqueue and return at once. For each tracked event, unless the mode is DROP,
 * it gathers base info, Pico additional info and the merged maps of every registered user
 * provider, and passes them to the action handler as one enriched event. The mode and the provider
 * list are read and written only by that coroutine.
 */
package pico2

import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo
import com.dormevan.pico.domain.internal.PicoBaseInfo

import base.functional.Result
import base.functional.getOrNull

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import pico.additionalinfo.PicoAdditionalInfoProvider
import pico.additionalinfo.provideEither
import userinfo.AdditionalInfoProvider
import userinfo.provideEither as provideUserInfoEither

import app.debug.DebugLogger

import data.handler.ActionHandler
import eventinfo.BaseInfoProvider
import eventinfo.EnrichedEvent
import debuglogging.withTag
import logging.sendDebugEvent

import kotlinx.coroutines.Dispatchers

internal class PicoImpl(
    private val eventProcessor: ActionHandler,
    private val baseInfoProvider: BaseInfoProvider,
    private val additionalInfoProvider: PicoAdditionalInfoProvider,
    logger: DebugLogger
): EventSink {
    private val logger: DebugLogger = logger.withTag("actor")
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Starts in STASH, so events tracked before any mode change are still forwarded.
     */
    private val modeState = MutableStateFlow(EventSink.ProcessingMode.STASH)
    /**
     * A capacity of Int.MAX_VALUE makes the buffer unlimited, so trySend never fails for lack of
     * space and callers never suspend.
     */
    private val eventChannel = Channel<Action>(Int.MAX_VALUE)
    /**
     * This list only grows; a provider registered twice is consulted twice.
     */
    private val userAdditionalInfoProviders = mutableListOf<AdditionalInfoProvider>()

    class ModeChange(val mode: EventSink.ProcessingMode): Action()
    class RamenEvent(val provider: AdditionalInfoProvider): Action()
    class TrackEvent(val event: PicoEvent): Action()

    sealed class Action

    init {
        scope.launch {
            collectActions()
        }
    }

    private suspend fun collectActions() {
        while(true) {
            when(val action = eventChannel.receive()) {
                is ModeChange -> {
                    // A request for the mode already in effect is ignored and never reaches the
                    // handler; the handler is told before the local state changes.
                    if (modeState.value != action.mode) {
                        eventProcessor.changeMode(action.mode)
                        modeState.value = action.mode
                    }
                }
                is RamenEvent -> {
                    userAdditionalInfoProviders.add(action.provider)
                }
                is TrackEvent -> {
                    // UPLOAD and STASH both forward the event here; DROP discards it without
                    // logging.
                    when(modeState.value) {
                        EventSink.ProcessingMode.UPLOAD,
                        EventSink.ProcessingMode.STASH -> {
                            sendEventToEventManager(action.event)
                        }
                        EventSink.ProcessingMode.DROP -> {}
                    }
                }
            }

        }
    }

    override fun trackEvent(event: PicoEvent) {
        eventChannel.trySend(TrackEvent(event))
    }

    /**
     * Queued like events, so events tracked before the change are handled in the mode of their
     * time.
     */
    fun changeMode(mode: EventSink.ProcessingMode) {
        eventChannel.trySend(ModeChange(mode))
    }

    fun trackRamenEvent(provider: AdditionalInfoProvider) {
        eventChannel.trySend(RamenEvent(provider))
    }

    /**
     * Awaits each provider in turn inside the consumer coroutine, so a slow provider delays every
     * action queued after it.
     */
    private suspend fun sendEventToEventManager(event: PicoEvent) {
        val picoBaseInfo: PicoBaseInfo = when (val result = baseInfoProvider.getBaseInfo()) {
            is Result.Error -> {
                logger.sendDebugEvent(
                    listOf("error", "baseInfo"),
                    DebugLogger.Severity.CRITICAL,
                    "Unable to retrieve Pico base info.",
                    result.error.toMap(),
                )
                // If base info is missing, this event is dropped entirely, and the loop goes on
                // with the next action.
                return
            }
            is Result.Success -> result.value
        }

        val picoAdditionalInfo: PicoAdditionalInfo = when (val result = additionalInfoProvider.provideEither()) {
            is Result.Error -> {
                logger.sendDebugEvent(
                    listOf("error", "additionalInfo"),
                    DebugLogger.Severity.CRITICAL,
                    "Unable to retrieve Pico additional info.",
                    result.error.toMap(),
                )
                return
            }
            is Result.Success -> result.value
        }
        // A failing user provider loses only its own fields, because its null result becomes an
        // empty map. Maps merge in registration order and later keys win: {a=1} then {a=2, b=3}
        // gives {a=2, b=3}.
        val userAdditionalInfo = userAdditionalInfoProviders
            .map { provider ->
                val result = provider.provideUserInfoEither()
                if (result is Result.Error) {
                    logger.sendDebugEvent(
                        listOf("userAdditionalInfo", "exceptionThrown"),
                        DebugLogger.Severity.DEBUG,
                        "Unable to retrieve Pico user additional info.",
                        result.error.toMap(),
                    )
                }
                result.getOrNull()
            }
            .fold(mapOf<String, Any?>()) { acc, map ->
                acc + (map ?: mapOf())
            }
        eventProcessor.handleEvent(
            EnrichedEvent(event, picoBaseInfo, picoAdditionalInfo, userAdditionalInfo)
        )
    }
}
