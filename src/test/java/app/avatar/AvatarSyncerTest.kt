/*
 * Checks that AvatarSyncer.runSetup turns a failed setup reported by AppServices into a
 * ReminiError. Every collaborator but the preferences repository is a dynamic proxy that throws on
 * any call, so a failure names the method reached. The preferences repository is real, backed by a
 * DataStore file in a temporary folder.
 */
package app.avatar

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.error.ReminiError
import app.flags.impl.DefaultVersionFlags
import app.integrity.gate.SdkVersionGate
import app.logging2.CompositeLogger
import app.texttoimage.repositories.PreferencesRepositoryImpl
import base.functional.Result
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import preferences.PreferenceDataStore
import setup.AppServices

/** The app setup's store: a failed Ramen setup (no settings, no cache) is a network error of the setup. */
class AvatarSyncerTest {
    /**
     * Each test gets a fresh directory, deleted afterwards, so the DataStore file starts empty.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Builds a JDK dynamic proxy for interface T whose every call, whatever its arguments, returns
     * answer(method name). T must be an interface, or newProxyInstance throws.
     */
    private inline fun <reified T> double(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    /**
     * Answer for any call the test does not expect: the exception carries the method's name.
     */
    private fun unused(name: String): Nothing = throw UnsupportedOperationException(name)

    @Test
    fun aFailedRamenSetupIsANetworkErrorOfTheSetup() = runBlocking {
        val logger = CompositeLogger(emptySet())
        // Only "setup" answers, with an Error holding SetupState.Error("offline"); any other call
        // on this proxy throws.
        val ramen = double<AppServices> { if (it == "setup") Result.Error(AppServices.SetupState.Error("offline")) else unused(it) }
        val prefs = PreferencesRepositoryImpl(PreferenceDataStore(PreferenceDataStoreFactory.create { File(tmp.root, "p.preferences_pb") }), logger)
        val syncer = AvatarSyncer(ramen, double(::unused), logger, SdkVersionGate(double(::unused), DefaultVersionFlags()), prefs, double(::unused), double(::unused))

        // The cast throws ClassCastException if runSetup succeeds, which also fails the test.
        val error = (syncer.runSetup() as Result.Error).error
        assertEquals(ReminiError.Category.SETUP to ReminiError.Domain.NETWORK, error.category to error.domain)
    }
}
