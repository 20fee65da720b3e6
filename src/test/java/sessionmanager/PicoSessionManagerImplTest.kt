/*
 * Checks that a crash ending one app run is reported by the next run. The session and crash states
 * live in two DataStore files that both runs share. Each run builds a PicoSessionManagerImpl over
 * them, sends its events to its own queue and reports a foreground scope. The first run emits
 * session_start, and the test then calls the default uncaught exception handler. The second run
 * must emit a crashed session_end for the first session before its own session_start.
 */
package sessionmanager

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.test.core.app.ApplicationProvider
import app.crash.CrashManagerImpl
import app.crash.data.CrashRepositoryImpl
import app.data.crash.CrashStorageImpl
import app.session.SessionRepositoryImpl
import app.session.storage.SessionStorageImpl
import com.dormevan.pico.domain.entities.PicoEvent
import com.google.protobuf.MessageLite
import crash.CrashFilePathProvider
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pico.EventTracker
import pico.ScopeProvider
import session.SessionInfoFile
import setup.CrashState
import setup.SessionInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PicoSessionManagerImplTest {
    /**
     * Wraps a protobuf message type in a DataStore over file; default is returned while the file
     * doesn't exist.
     */
    private fun <T : MessageLite> store(file: File, default: T, parse: (InputStream) -> T) =
        DataStoreFactory.create(object : Serializer<T> {
            override val defaultValue = default
            override suspend fun readFrom(input: InputStream) = parse(input)
            override suspend fun writeTo(t: T, output: OutputStream) = t.writeTo(output)
        }) { file }

    @Test
    fun aRunThatCrashedBeforeItsSessionEndedIsReportedCrashedByTheNextRun() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both stores are created once and shared by the two runs, so the second run reads what
        // the first wrote; DataStore refuses two active instances on one file.
        val sessions = store(SessionInfoFile(app)(), SessionInfo.getDefaultInstance(), SessionInfo::parseFrom)
        val crashes = store(CrashFilePathProvider(app)(), CrashState.getDefaultInstance(), CrashState::parseFrom)
        // Restored in finally, because a run installs its own handler for the whole process.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // One run of the app: a new manager over the same files, foregrounded; its events go to the queue.
        fun run(events: LinkedBlockingQueue<PicoEvent>) =
            PicoSessionManagerImpl(
                SessionRepositoryImpl(SessionStorageImpl(sessions)),
                CrashManagerImpl(CrashRepositoryImpl(CrashStorageImpl(crashes)))
            ).apply {
                setEventListener(object : EventTracker.EventListener {
                    override fun onEvent(event: PicoEvent) { events.add(event) }
                })
                setSessionProvider { flowOf(ScopeProvider.Scope.FOREGROUND) }
            }
        try {
            val first = LinkedBlockingQueue<PicoEvent>()
            run(first)
            // poll returns null after 10 s without an event, and !! then fails the test.
            val start = first.poll(10, TimeUnit.SECONDS)!!
            assertEquals("session_start", start.data["subtype"])
            // The run dies without going to the background: the installed handler records the crash.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException())

            val second = LinkedBlockingQueue<PicoEvent>()
            run(second)
            val end = second.poll(10, TimeUnit.SECONDS)!!
            // The next run must first close the crashed session: its end event names the first
            // run's start id and has crashed set to true.
            assertEquals(listOf("session_end", start.id, true), listOf("subtype", "session_start_id", "crashed").map { end.data[it] })
            assertEquals("session_start", second.poll(10, TimeUnit.SECONDS)!!.data["subtype"])
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        }
    }
}
