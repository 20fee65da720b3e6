/*
 * Polls the account repository for the user until a fetch succeeds, then sends an ids_ready event
 * and logs whether the AAID lookup works. Each failed attempt's error is stored in warmupErrors
 * under its attempt number, and those errors plus the retry count go into the closing log entry. A
 * warning is logged at the start, and the run ends with one info or error entry: success, AAID
 * error, null AAID, or all attempts failed. The pico sink must be set in picoRef before a fetch
 * succeeds.
 */
package com.dormevan.ramen

import app.domain.account.AccountRepository
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.pico.domain.entities.PicoEvent
import base.functional.Result
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import app.debug.DebugEvent
import app.debug.DebugLogger
import pico2.EventSink
import util.singletonListOf
import util.userActionEvent
import app.values.ValueMap

internal suspend fun runIdsWarmupCoroutine(
    logger: DebugLogger,
    accountRepository: AccountRepository,
    picoRef: Ref.ObjectRef<EventSink>,
) {
    // Every log entry is a copy of this tagged event, so all of them share the idsReady tag.
    val baseEvent = DebugEvent(tags = singletonListOf("idsReady"))
    val warmupErrors = ValueMap()
    logger.sink.onWarning(baseEvent, null)
    // Retries the warmup up to 60 times, 500 ms apart, collecting the errors per attempt.
    var attempt = 0
    // In the worst case there are 60 fetches and 60 delays, about 30 seconds of waiting plus the
    // fetch time.
    while (attempt < 60) {
        val fetchResult = accountRepository.fetchUser()
        if (fetchResult is Result.Error) {
            // Keys are attempt indices from 0; for example, a failure on the third try is stored
            // under "2".
            warmupErrors.putMap(attempt.toString(), fetchResult.error.toMap())
        }
        if (fetchResult is Result.Success) {
            val pico = picoRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property pico has not been initialized")
            pico.trackEvent(PicoEvent.userActionEvent("ids_ready", emptyMap()))
            val baseParams = ValueMap()
            // The attempt value counts failed tries before this success, so succeeding on the
            // first try reports 0 retries.
            baseParams.putNumber(attempt, "retries")
            baseParams.putMap("warmupErrors", warmupErrors)
            val aaidResult = accountRepository.fetchPredefinedExternal(Id.Predefined.External.AAID::class)
            val sink = logger.sink
            when (aaidResult) {
                is Result.Error -> {
                    val errorParams = aaidResult.error.toMap() + baseParams
                    val errorType = ValueMap()
                    errorType.putString("errorType", "erroredAAID")
                    sink.onError(
                        baseEvent.copy(
                            severity = DebugLogger.Severity.ERROR,
                            message = "AAID returns error after warmup succeeded.",
                            data = errorParams + errorType
                        ),
                        null
                    )
                }
                is Result.Success -> {
                    // A Success that carries null counts as a separate failure and is logged as
                    // CRITICAL rather than ERROR.
                    if (aaidResult.value != null) {
                        sink.onInfo(
                            baseEvent.copy(
                                message = "Ids ready event sent with success.",
                                data = baseParams
                            ),
                            null
                        )
                    } else {
                        val errorType = ValueMap()
                        errorType.putString("errorType", "nullAAID")
                        sink.onError(
                            baseEvent.copy(
                                severity = DebugLogger.Severity.CRITICAL,
                                message = "Warmup completed with AAID still returning null.",
                                data = baseParams + errorType
                            ),
                            null
                        )
                    }
                }
            }
            // Returning here skips both the delay and the final failure log.
            return
        }
        delay(500L)
        attempt++
    }
    val sink = logger.sink
    val errorData = ValueMap()
    errorData.putString("errorType", "warmupFailed")
    errorData.putMap("warmupErrors", warmupErrors)
    errorData.putNumber(60, "retries")
    sink.onError(
        baseEvent.copy(
            severity = DebugLogger.Severity.ERROR,
            message = "Warmup failed for 60 consecutive times.",
            data = errorData
        ),
        null
    )
}
