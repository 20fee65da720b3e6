/*
 * Checks that a training start is sent with a Play Integrity token built from a backend nonce.
 * IntegrityManagerImpl goes through the attestation payload and the app check provider to
 * GenerateNonceImpl. That in turn asks the stub server for a unique value over the real
 * ApiService. The IntegrityManager built here records each nonce and answers with a token that
 * embeds it. The test then checks that the server saw exactly that token, and that the nonce is 64
 * hex characters followed by the server's unique value.
 */
package app.integrity

import android.os.Looper
import app.config.BaseUrlSupplier
import app.errors.NetworkErrorMapper
import app.integrity.nonce.GenerateNonceImpl
import app.integrity.provider.IntegrityAppCheckProvider
import app.logging2.CompositeLogger
import app.network.ApiClient
import app.network.ApiService
import app.network.HeaderProvider
import attestation.impl.GetAttestationPayloadImpl
import com.dormevan.data.qualabex.remote.entities.StartQualabexCheckpointTrainingBodyEntity
import com.dormevan.data.qualabex.remote.entities.StartQualabexCheckpointTrainingImageEntity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import integrity.IntegrityRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer
import stubs.settingsPointingAt

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IntegrityManagerImplTest {

    private val server = StubServer.start(0)

    /**
     * The API client and the integrity manager share these headers.
     */
    private val headers = object : HeaderProvider {
        override fun get() = mapOf("Platform" to "Android")
    }

    private val api = ApiClient(BaseUrlSupplier(settingsPointingAt(server)), headers)
        .createRetrofit().create(ApiService::class.java)

    /** Test double for Play Integrity: answers each nonce with a token naming it. */
    private val nonces = mutableListOf<String>()
    /**
     * IntegrityManager has one abstract method, so a lambda implements it; Tasks.forResult gives
     * an already completed task.
     */
    private val playIntegrity = IntegrityManager { request: IntegrityTokenRequest ->
        nonces.add(request.nonce())
        Tasks.forResult(object : IntegrityTokenResponse() {
            override fun token() = "token-for:" + request.nonce()
            // showDialog has to be implemented and returns a finished task holding 0.
            override fun showDialog(activity: android.app.Activity, requestCode: Int): Task<Int> =
                Tasks.forResult(0)
        })
    }

    @After
    fun stop() = server.stop()

    @Test
    fun trainingStartCarriesTheIntegrityTokenMadeFromTheBackendNonce() {
        val logger = CompositeLogger(emptySet())
        val nonce = GenerateNonceImpl(IntegrityRepositoryImpl(api, logger, NetworkErrorMapper()))
        val manager = IntegrityManagerImpl(
            headers,
            GetAttestationPayloadImpl(IntegrityAppCheckProvider(nonce, playIntegrity), logger),
        )
        // The training body holds one image entry with a URL and a MIME type.
        val body = StartQualabexCheckpointTrainingBodyEntity(
            "me", arrayOf(StartQualabexCheckpointTrainingImageEntity("https://img/1", "image/jpeg")),
        )

        // The token task hands its result over on the main looper, so the test idles it while waiting.
        val sent = GlobalScope.async(Dispatchers.IO) {
            // The token is made for the unverified call object and then sent along with the
            // verified call.
            val token = manager.getTokenForCall(api.startCheckpointTraining("task-1", body))
            api.startCheckpointTrainingVerified(token, "task-1", body)
            token
        }
        // Advances the main looper in 10 ms steps until the deferred completes; a blocking await
        // here would never let the looper run.
        while (!sent.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        val token = runBlocking { sent.await() }

        // The server received exactly one integrity token, the one that was returned.
        assertEquals(listOf(token), server.backend.integrityTokens)
        assertEquals("token-for:" + nonces.single(), token)
        // The nonce must be 64 lowercase hex characters followed by the single unique value the
        // server handed out, escaped so it matches literally.
        assertTrue(nonces.single().matches(Regex("[0-9a-f]{64}" + Regex.escape(server.backend.uniqueValues.single()))))
    }
}
