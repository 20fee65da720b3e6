/*
 * Tests the settings repository from testOracle against a StubServer. A successful setup is
 * parsed, and its raw body is saved in SetupPreferences. A refused gift-code redemption decodes
 * the server's error body and leaves the stored setup unchanged. The repository and the store
 * share the context from settingsPointingAt, so they read and write the same preferences.
 */
package app.oracle

import android.app.Application
import app.network.result.NetworkResult
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.dormevan.oracle.testOracle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.settingsPointingAt

/** The settings service through the repository OracleImpl builds on OracleRetrofit, pointed at the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OracleRepositoryImplTest {

    private val server = StubServer.start(0)
    private val context = settingsPointingAt(server)
    private val repository = testOracle(context).repository
    private val store = SetupPreferences(context)

    @After
    fun stop() = server.stop()

    @Test
    fun setupDownloadsTheSettingsAndStoresTheBodyAsReceived() = runBlocking {
        val response = (repository.setup() as NetworkResult.Success).data

        // The terms URL is built from the stub's own base URL, so it changes with the port the
        // server picks.
        assertEquals(server.baseUrl() + "legal/terms", response.settings.tosUrl)
        assertEquals("1", response.settings.tosVersion)
        assertEquals(true, response.legalNotifications.toNotifyTermsOfService)
        // The store must hold rawBody, the response text before parsing, not a re-serialized form
        // of it.
        assertEquals(response.rawBody, store.setup)
    }

    @Test
    fun refusedCallKeepsTheStoredSetupAndDecodesTheErrorBody() = runBlocking {
        // Fills the store first, so the comparison at the end has a stored value to keep.
        repository.setup()
        val stored = store.setup

        // A blank code of one space is refused by the stub with HTTP 404 and error code 820.
        val result = repository.redeemGiftCode(OracleService.Users.GiftCodeRedemptionRequest(" "))

        // Unchecked cast. It throws if the result is a Success or carries a different NetworkError
        // type.
        val error = (result as NetworkResult.Failure).error as NetworkError.HttpError<ErrorResponse>
        assertEquals(404, error.httpCode)
        assertEquals(820, error.data!!.errorCode)
        assertEquals(stored, store.setup)
    }
}
