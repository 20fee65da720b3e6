package app.oracle

import android.app.Application
import app.network.result.NetworkResult
import com.dormevan.base.networking.NetworkError
import com.dormevan.dawn.ai.R
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import app.device.id.CustomIdsProvider
import app.domain.account.AccountRepository
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Issue
import com.dormevan.oracle.install.InstallEventData
import concierge.id.model.IdError
import data.install.InstallInfo
import data.install.InstallInfoProvider
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import oracle.OracleRetrofit
import platform.Timer
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.settingsPointingAt

/** The settings service through OracleRetrofit, its base URL setting pointed at the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OracleRepositoryImplTest {

    private val server = StubServer.start(0)
    private val context = settingsPointingAt(server)
    private val retrofit = OracleRetrofit(context, settings(context.getString(R.string.oracle_base_url)), installInfo).retrofit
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

    private fun settings(baseUrl: String) = object : OracleConfig {
        override val labelProvider = { "com.dormevan.dawn.ai.android" }
        override val retryCount = 2
        override val moshi = json.moshi
        override val timer = object : Timer {
            override fun interceptor() = null
        }
        override val trigger = object : SettingsTrigger {
            override val events = emptyFlow<Unit>()
        }
        override val token = baseUrl
        override val isEnabled = true
        override val concierge: AccountRepository = noIds
        override fun refresh() = Unit
    }

    private companion object {
        /** No ids can be had here: each lookup fails, so OracleRetrofit sends no id headers. */
        private val noIds = object : AccountRepository {
            private val error = IdError(IdError.Severity.CRITICAL, IdError.Category.INTERNAL_ID, 0, null, Throwable())
            override suspend fun fetchUser() = Result.Error(error)
            override suspend fun getAllIds() = emptySet<Id>()
            override suspend fun <T : Id.Predefined.Internal> fetchPredefinedInternal(type: KClass<T>) = Result.Error(error)
            override suspend fun clearSession() = Result.Error(Issue(Issue.Level.WARNING, Issue.Type.CUSTOM_ID, 0, null, Throwable()))
            override suspend fun <T : Id.Predefined.External> fetchPredefinedExternal(type: KClass<T>) = Result.Error(error)
            override fun setAppState(customIdsProvider: CustomIdsProvider) = Unit
            override suspend fun refreshUser() = Result.Error(error)
        }

        private val installInfo = object : InstallInfoProvider {
            override fun getInstallInfo() = InstallInfo(Date(0), Date(0), false)
            override fun getInstallEventData(): InstallEventData = throw UnsupportedOperationException()
        }
    }
}
