/*
 * Tracks app sessions by following foreground and background scope changes. A foreground scope
 * starts a session: it stores the session id, emits a start event and launches a ticker that saves
 * the running duration every second. A background scope stops the ticker, emits an end event with
 * the elapsed seconds and marks the stored session as logged. On the first start only, a stored
 * session that was never logged is reported as ended, using its saved duration and the crash
 * manager's crash flag. Events are delivered only once a listener has been set.
 */
package sessionmanager

import app.crash.CrashManagerImpl
import app.crash.api.CrashManager
import app.errors.PicoError
import app.session.SessionRepositoryImpl
import app.session.api.SessionRepository
import app.session.data.RunningSessionData
import base.functional.Result
import base.functional.getOrNull
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.internal.PicoBaseInfo
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pico.DateSupplier
import pico.EventTracker
import pico.ScopeProvider
import session2.PicoSessionData

/**
 * A class that implements [EventTracker] and collect session events.
 *
 * @param sessionRepository An instance of [SessionRepository].
 */
internal class PicoSessionManagerImpl(
    sessionRepository: SessionRepositoryImpl,
    crashManagerImpl: CrashManagerImpl
) : EventTracker {

    private val sessionRepository: SessionRepository = sessionRepository
    private val crashManager: CrashManager = crashManagerImpl

    /**
     * Every timestamp and duration is measured against this clock.
     */
    private val clock: () -> Date = DateSupplier

    /**
     * Guards only the one-time `sessionStarted` check, so the unlogged-session check runs at most
     * once per instance.
     */
    private val mutex = Mutex()
    /**
     * Non-null only between a handled start and end. `getSessionInfo` reads it without taking the
     * mutex.
     */
    private var currentSession: RunningSessionData? = null
    private var sessionStarted: Boolean = false

    private var pendingJob: Job? = null
    private var sessionTimer: Job? = null
    private val scope = CoroutineScope(Dispatchers.Default)

    private var sessionEventListener: EventTracker.EventListener? = null

    init {
        crashManagerImpl.installLoggingHandler()
    }

    /**
     * A running session yields its id, the flag true and the elapsed seconds. Otherwise only the
     * stored id is returned, or a null id when nothing is stored, and repository errors are passed
     * through unchanged.
     */
    override suspend fun getSessionInfo(): Result<PicoError, PicoBaseInfo.Session> =
        when (val runningSessionData = currentSession) {
            is RunningSessionData -> Result.Success(
                PicoBaseInfo.Session(
                    runningSessionData.sessionId,
                    true,
                    getElapsedTime(runningSessionData.startDate)
                )
            )

            else -> when (val storedSession = sessionRepository.retrieveSessionData()) {
                is Result.Error -> storedSession
                is Result.Success -> {
                    val session = storedSession.value?.let { setting -> PicoBaseInfo.Session(setting.sessionId) } ?: PicoBaseInfo.Session(null)
                    Result.Success(session)
                }
            }
        }

    /**
     * Checks if there is a session that should be logged but it isn't.
     * If other instances of the SDK have emitted a session start event but crashed before emitting
     * the session end event, we retrieve the old session from the repository and we forward it to
     * the listener.
     */
    internal suspend fun checkLastSessionCompleted() {
        // Returns quietly when nothing is stored or the read fails.
        val lastStoredSession = sessionRepository.retrieveSessionData().getOrNull() ?: return

        if (!lastStoredSession.hasBeenLogged) {
            // Uses the duration last saved by the ticker, so it can trail the real end by up to a
            // second.
            val sessionData = PicoSessionData(
                sessionSubtype = "session_end",
                sessionStartEventId = lastStoredSession.sessionId,
                crashed = crashManager.didLastExecutionCrash().getOrNull() == true,
                durationInSeconds = lastStoredSession.durationInSeconds
            )

            sessionEventListener?.onEvent(PicoEvent.createSessionEvent(sessionData))
            // Marking the session as logged keeps it from being reported again on a later start.
            sessionRepository.setSessionLogged()
        }
    }

    private suspend fun handleSessionEnd() {
        // With no running session, a background scope emits nothing.
        var session = currentSession ?: return

        // The ticker is cancelled and joined first, so no duration write lands after the session
        // is marked logged and cleared.
        sessionTimer?.let { job ->
            job.cancel()
            job.join()
        }
        sessionTimer = null

        // `crashed` is false because this end comes from a normal background transition. For a
        // start at 10:00:00.000 and an end at 10:00:05.500, the duration is 5.5.
        sessionEventListener?.
        onEvent(
            PicoEvent.
            createWithRandomId(
                type = SESSION_EVENT_NAME,
                data = mapOf(
                    SUBTYPE_PROPERTY_NAME to SESSION_END_EVENT_SUBTYPE,
                    SESSION_START_ID_PROPERTY_NAME to session.sessionId,
                    CRASHED_PROPERTY_NAME to false,
                    DURATION_PROPERTY_NAME to getElapsedTime(session.startDate)
                )
            )
        )

        sessionRepository.setSessionLogged()
        currentSession = null
    }

    private suspend fun handleSessionStart() {
        mutex.withLock {
            if (!sessionStarted) {
                // Runs before `storeNewSession`, so the previous stored record is read before the
                // new session is stored.
                checkLastSessionCompleted()
                sessionStarted = true
            }
        }

        val startEvent = PicoEvent.createWithRandomId(
            SESSION_EVENT_NAME,
            mapOf(SUBTYPE_PROPERTY_NAME to SESSION_START_EVENT_SUBTYPE)
        )
        // The start event's id becomes the session id, and the end event refers back to it through
        // `session_start_id`.
        sessionRepository.storeNewSession(startEvent.id)
        sessionEventListener?.onEvent(startEvent)
        currentSession = RunningSessionData(startEvent.id, clock())

        // Periodically stores the running session's duration.
        sessionTimer = scope.launch {
            // The first save happens after one second, then once a second until `handleSessionEnd`
            // cancels the job.
            delay(1000)
            while (true) {
                currentSession?.let { sessionRepository.updateSessionDuration(getElapsedTime(it.startDate)) }
                delay(1000)
            }
        }
    }

    public override fun setSessionProvider(sessionScopeProvider: ScopeProvider) {
        // `distinctUntilChanged` drops repeated identical scopes, so a second foreground with no
        // background between does not start another session. `collect` handles each change before
        // taking the next one.
        scope.launch {
            sessionScopeProvider
                .getScope()
                .distinctUntilChanged()
                .collect {
                    when (it) {
                        ScopeProvider.Scope.FOREGROUND -> handleSessionStart()
                        ScopeProvider.Scope.BACKGROUND -> handleSessionEnd()
                    }
                }
        }
    }

    /**
     * Works in milliseconds, so a difference of 2500 ms becomes 2.5 seconds.
     */
    private fun getElapsedTime(sessionStartDate: Date): Double = (clock().time - sessionStartDate.time) / 1000.0

    public override fun setEventListener(listener: EventTracker.EventListener) {
        this.sessionEventListener = listener
    }

    /**
     * Event name, property keys and subtype values used in the start and end event payloads.
     */
    private companion object {
        private const val SESSION_EVENT_NAME = "Session"
        private const val SUBTYPE_PROPERTY_NAME = "subtype"
        private const val CRASHED_PROPERTY_NAME = "crashed"
        private const val SESSION_START_ID_PROPERTY_NAME = "session_start_id"
        private const val DURATION_PROPERTY_NAME = "duration"

        private const val SESSION_START_EVENT_SUBTYPE = "session_start"
        private const val SESSION_END_EVENT_SUBTYPE = "session_end"
    }
}
