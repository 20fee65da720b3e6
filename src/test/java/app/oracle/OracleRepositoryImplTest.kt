package app.oracle

import android.app.Application
import app.network.result.NetworkResult
import com.dormevan.base.networking.NetworkError
import com.dormevan.dawn.ai.R
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import oracle.OracleResponseConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.StubServer
import stubs.settingsPointingAt

/** The settings service as OracleRetrofit wires it: the raw-body converter first, then lenient Moshi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OracleRepositoryImplTest {

    private val server = StubServer.start(0)
    private val context = settingsPointingAt(server)
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.oracle_base_url))
        .addConverterFactory(OracleResponseConverterFactory(moshi))
        .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
        .build()
    private val store = SetupPreferences(context)
    private val repository = OracleRepositoryImpl(
        store,
        retrofit.create(OracleService.Users::class.java),
        retrofit.create(OracleService.BrimeDex::class.java),
        retrofit.create(OracleService.Purchases::class.java),
    )

    @After
    fun stop() = server.stop()

    @Test
    fun setupDownloadsTheSettingsAndStoresTheBodyAsReceived() = runBlocking {
        val response = (repository.setup() as NetworkResult.Success).data

        assertEquals(server.baseUrl() + "legal/terms", response.settings.tosUrl)
        assertEquals("1", response.settings.tosVersion)
        assertEquals(true, response.legalNotifications.toNotifyTermsOfService)
        assertEquals(response.rawBody, store.setup)
    }

    @Test
    fun refusedCallKeepsTheStoredSetupAndDecodesTheErrorBody() = runBlocking {
        repository.setup()
        val stored = store.setup

        val result = repository.redeemGiftCode(OracleService.Users.GiftCodeRedemptionRequest("FREE"))

        val error = (result as NetworkResult.Failure).error as NetworkError.HttpError<ErrorResponse>
        assertEquals(404, error.httpCode)
        assertEquals(404, error.data!!.errorCode)
        assertEquals(stored, store.setup)
    }
}
