/*
 * Sends legal acceptances through testOracle to a stub settings server, and checks them in
 * settings downloaded afterwards. The first test runs setup and a settings download before reading
 * any provider, then downloads again to see the acceptance. The second test stops the server
 * first, so the acceptance call cannot reach it.
 */
package app.legal2

import android.app.Application
import base.functional.Result
import com.dormevan.oracle.testOracle
import entities.LegalError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.settingsPointingAt

/** Legal acceptances sent to the settings service (stub server) and read back from its settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalFactoryTest {

    private val server = StubServer.start(0)
    private val oracle = testOracle(settingsPointingAt(server))

    @Test
    fun acceptedTermsAreRememberedAndNoLongerNotified() = runBlocking {
        oracle.setup()
        // The download gives the notification and version providers values to read.
        oracle.downloadSettings(0) {}
        assertTrue(LegalNotificationsBProvider(oracle)())
        // The version to accept comes from the downloaded settings; !! fails the test if none is
        // set.
        val version = SettingsCProvider(oracle)()!!

        val result = fetchTermsOfService(oracle, version)
        // Settings are downloaded again so the providers reflect the acceptance.
        oracle.downloadSettings(0) {}

        assertEquals(Result.Success(Unit), result)
        assertEquals(version, MeEntryProvider(oracle)())
        assertFalse(LegalNotificationsBProvider(oracle)())
        // The server is stopped at the end here, while the other test stops it before its call.
        server.stop()
    }

    @Test
    fun acceptanceWithTheServiceUnreachableIsANetworkError() = runBlocking {
        server.stop()

        assertEquals(Result.Error(LegalError.Network), fetchPrivacyNotice(oracle, "1"))
    }
}
