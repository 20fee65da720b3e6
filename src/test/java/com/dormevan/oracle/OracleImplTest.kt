/*
 * Runs OracleImpl against the stub settings server. downloadSettings fetches the settings with a
 * set number of retries and keeps the raw body in SetupPreferences. A later OracleImpl on the same
 * context reads that cache through safeSetup. The oracle under check calls setup before it
 * downloads, and testOracle and NoIds build that oracle with fixed test collaborators.
 */
package com.dormevan.oracle

import android.app.Application
import android.content.Context
import app.device.id.CustomIdsProvider
import app.domain.account.AccountRepository
import app.network.result.NetworkResult
import app.oracle.OracleConfig
import app.oracle.SettingsTrigger
import app.oracle.SetupPreferences
import base.functional.Result
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Issue
import com.dormevan.dawn.ai.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import concierge.id.model.IdError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.Timer
import stubs.StubServer
import stubs.settingsPointingAt
import kotlin.reflect.KClass

/** OracleImpl on the stub server: download, cache in the setup store, retry and fall back to the cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OracleImplTest {

    private val server = StubServer.start(0)
    private val context = settingsPointingAt(server)

    /**
     * Every call builds a new OracleImpl, and the tests rely on the context's stored setup to
     * carry settings from one instance to the next.
     */
    private fun oracle() = testOracle(context)

    @Test
    fun downloadedSettingsAreCachedAndServeTheNextStart() = runBlocking {
        val oracle = oracle()
        oracle.setup()

        val result = oracle.downloadSettings(OracleImpl.NUM_DOWNLOAD_RETRIES) {}

        assertTrue(result is NetworkResult.Success)
        assertEquals("1", oracle.currentSettings.tosVersion)
        // The cache holds the response body exactly as received.
        assertEquals((result as NetworkResult.Success).data.rawBody, SetupPreferences(context).setup)
        // A fresh oracle sees tosVersion "1" from the cache alone, without downloading.
        assertEquals("1", oracle().safeSetup.value!!.settings.tosVersion)
        server.stop()
    }

    @Test
    fun failedDownloadIsRetriedAndTheCachedSettingsStay() = runBlocking {
        // A first oracle downloads once with no retries to fill the cache, and only then is the
        // server stopped.
        oracle().downloadSettings(0) {}
        server.stop()
        val oracle = oracle()
        oracle.setup()
        var intermediateFailures = 0

        // With the server gone every attempt fails. The callback runs once for each retry,
        // NUM_DOWNLOAD_RETRIES times in all, and the last failure becomes the result.
        val result = oracle.downloadSettings(OracleImpl.NUM_DOWNLOAD_RETRIES) { intermediateFailures++ }

        assertTrue(result is NetworkResult.Failure)
        assertEquals(OracleImpl.NUM_DOWNLOAD_RETRIES, intermediateFailures)
        // The settings read from the cache stay in place after the failed download.
        assertEquals("1", oracle.currentSettings.tosVersion)
        assertEquals("1", oracle.safeSetup.value!!.settings.tosVersion)
    }
}

/** OracleImpl as the app builds it, with a config for the settings service at [context]'s base URL. */
fun testOracle(context: Context) = OracleImpl(context, object : OracleConfig {
    // The config gives a test label, a single retry, no timing interceptor, an empty trigger flow
    // and isEnabled false. Its token field holds the oracle_base_url string resource.
    override val labelProvider: () -> String = { "test" }
    override val retryCount = 1
    override val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    override val timer = object : Timer { override fun interceptor() = null }
    override val trigger = object : SettingsTrigger { override val events: Flow<Unit> = emptyFlow() }
    override val token: String = context.getString(R.string.oracle_base_url)
    override val isEnabled = false
    override val concierge: AccountRepository = NoIds
    override fun refresh() {}
})

/** A concierge with no ids: the settings requests go out without id headers. */
private object NoIds : AccountRepository {
    // One shared IdError is returned by every IdError-typed call below.
    private val none = IdError(IdError.Severity.CRITICAL, IdError.Category.INTERNAL_ID, 0, null, IllegalStateException())
    override suspend fun fetchUser(): Result<IdError, Unit> = Result.Error(none)
    override suspend fun getAllIds() = emptySet<Id>()
    override suspend fun <T : Id.Predefined.Internal> fetchPredefinedInternal(type: KClass<T>): Result<IdError, T> = Result.Error(none)
    // Clearing the session fails too, with a warning-level Issue of its own.
    override suspend fun clearSession(): Result<Issue, Id.CustomId> =
        Result.Error(Issue(Issue.Level.WARNING, Issue.Type.CUSTOM_ID, 0, null, IllegalStateException()))
    override suspend fun <T : Id.Predefined.External> fetchPredefinedExternal(type: KClass<T>): Result<IdError, T?> = Result.Error(none)
    override fun setAppState(customIdsProvider: CustomIdsProvider) {}
    override suspend fun refreshUser(): Result<IdError, Unit> = Result.Error(none)
}
