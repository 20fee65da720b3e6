/*
 * Builds the session manager and the two providers pico reads for each event. The session manager
 * keeps its state in two DataStore files under filesDir, one for sessions and one for crash state,
 * each decoded by a protobuf serializer below, and takes its scope from the app lifecycle.
 * PicoSessionBaseInfo stamps an event with the current time and that manager's session.
 * picoAdditionalInfo hands the provider six lambdas, one per section.
 */
package picosetup

import android.content.Context
import android.os.Build
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import app.crash.CrashManagerImpl
import app.crash.data.CrashRepositoryImpl
import app.data.crash.CrashStorageImpl
import app.debug.getVersionCode
import app.debug.getVersionName
import app.domain.account.AccountRepository
import app.errors.PicoError
import app.oracle.OracleClient
import app.session.SessionRepositoryImpl
import app.session.storage.SessionStorageImpl
import base.functional.Result
import base.functional.map
import com.dormevan.base.lifecycle.AppLifecycleObserver
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo
import com.dormevan.pico.domain.internal.PicoBaseInfo
import com.google.protobuf.InvalidProtocolBufferException
import eventinfo.BaseInfoProvider
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.sqrt
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import pico.ScopeProvider
import pico.additionalinfo.PicoAdditionalInfoProviderImpl
import sessionmanager.PicoSessionManagerImpl
import setup.CrashState
import setup.SessionInfo

/*
 * What pico attaches to each event it tracks (AppComponent case 0): the base info (the time and the
 * session of the session manager) and the six sections of the additional info (AppComponent's app,
 * device, install, monetization, experiments and concierge collectors), each read when the event is tracked.
 */

/** The event's time in seconds and the current (or last stored) session. */
internal class PicoSessionBaseInfo(private val sessions: PicoSessionManagerImpl) : BaseInfoProvider {
    /**
     * Dividing by 1000.0 keeps milliseconds as a fraction, so 1500 ms gives 1.5 s; a failed
     * session lookup passes through map as the same error.
     */
    override suspend fun getBaseInfo(): Result<PicoError, PicoBaseInfo> =
        sessions.getSessionInfo().map { PicoBaseInfo(System.currentTimeMillis() / 1000.0, it) }
}

/** The session manager on its files; a session runs while the app is started (in the foreground). */
internal fun picoSessions(context: Context, lifecycle: AppLifecycleObserver): PicoSessionManagerImpl {
    // Each DataStore has its own file path, since DataStore fails when two active instances use
    // the same file.
    val sessions = PicoSessionManagerImpl(
        SessionRepositoryImpl(SessionStorageImpl(DataStoreFactory.create(SessionInfoSerializer) { File(context.filesDir, "datastore/pico_session.pb") })),
        CrashManagerImpl(CrashRepositoryImpl(CrashStorageImpl(DataStoreFactory.create(CrashStateSerializer) { File(context.filesDir, "datastore/pico_crash.pb") }))),
    )
    // The started flow begins with null (AppLifecycleObserverImpl.observeStarted): it is skipped.
    sessions.setSessionProvider { lifecycle.observeStarted().filterNotNull().map { if (it) ScopeProvider.Scope.FOREGROUND else ScopeProvider.Scope.BACKGROUND } }
    return sessions
}

/**
 * The lambdas are positional: app, device, install, monetization, experiments, then user ids.
 */
internal fun picoAdditionalInfo(context: Context, oracle: OracleClient, concierge: AccountRepository) = PicoAdditionalInfoProviderImpl(
    { PicoAdditionalInfo.App(context.getVersionName(), context.getVersionCode().toString(), Locale.getDefault().language) },
    {
        val locale = Locale.getDefault()
        val zone = TimeZone.getDefault()
        val metrics = context.resources.displayMetrics
        // Diagonal in inches from each axis's pixels over its dots per inch: 1080 px at 400 xdpi
        // is 2.7 in, 2400 px at 400 ydpi is 6.0 in, and sqrt(2.7² + 6.0²) ≈ 6.58.
        val inches = sqrt((metrics.widthPixels / metrics.xdpi).let { it * it } + (metrics.heightPixels / metrics.ydpi).let { it * it })
        // getOffset at the current moment includes daylight saving; dividing the milliseconds
        // gives seconds, so UTC+2 gives 7200.
        PicoAdditionalInfo.Device(locale.country, locale.language, locale.toString(), Build.VERSION.RELEASE, inches.toDouble(),
            "android", zone.getOffset(System.currentTimeMillis()) / 1000, zone.id, zone.inDaylightTime(Date()))
    },
    { PicoAdditionalInfo.Install(oracle.installManager.getInstallInfo().isOldUser) },
    { oracle.safeSetup.value?.settings.let { PicoAdditionalInfo.Monetization(it?.isBaselineUser, it?.isFreeUser) } },
    { PicoAdditionalInfo.Experiment(oracle.safeSetup.value?.settings?.experiments.orEmpty()) },
    {
        // Custom ids keep their own name; others put an underscore before each capital after the
        // first and lowercase, so a class DeviceId gives device_id. If two ids yield the same
        // name, associate keeps the last.
        PicoAdditionalInfo.UserIds(concierge.getAllIds().associate { id ->
            val name = if (id is Id.CustomId) id.name else id::class.java.simpleName.replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase()
            name to id.value
        })
    },
)

/**
 * A missing file reads as the default instance. Bytes that do not parse become a
 * CorruptionException, and with no corruption handler passed to create, reads of the store fail
 * with it.
 */
private object SessionInfoSerializer : Serializer<SessionInfo> {
    override val defaultValue: SessionInfo = SessionInfo.getDefaultInstance()
    override suspend fun readFrom(input: InputStream): SessionInfo = try {
        SessionInfo.parseFrom(input)
    } catch (exception: InvalidProtocolBufferException) {
        throw CorruptionException("Cannot read proto.", exception)
    }
    override suspend fun writeTo(t: SessionInfo, output: OutputStream) = t.writeTo(output)
}

/**
 * Same handling as SessionInfoSerializer, for the crash state file.
 */
private object CrashStateSerializer : Serializer<CrashState> {
    override val defaultValue: CrashState = CrashState.getDefaultInstance()
    override suspend fun readFrom(input: InputStream): CrashState = try {
        CrashState.parseFrom(input)
    } catch (exception: InvalidProtocolBufferException) {
        throw CorruptionException("Cannot read proto.", exception)
    }
    override suspend fun writeTo(t: CrashState, output: OutputStream) = t.writeTo(output)
}
