/*
 * Supplies Firebase App Check tokens from Play Integrity. prepare runs the payload generator and
 * stores the result as the nonce. getToken sends that nonce in an integrity token request and
 * hands the resulting task to TokenMapper through continueWith.
 */
package app.integrity.provider

import attestation.api.GetAttestationPayload
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.firebase.appcheck.AppCheckProvider
import com.google.firebase.appcheck.AppCheckToken

internal class IntegrityAppCheckProvider(
    private val generateNonce: GetAttestationPayload,
    private val integrityManager: IntegrityManager,
) : AppCheckProvider {

    /**
     * Set only by prepare, so prepare must complete before getToken, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nonce: String

    suspend fun prepare(levelOfSecurity: String) {
        nonce = generateNonce(levelOfSecurity)
    }

    override fun getToken(): Task<AppCheckToken> =
        integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).build()).continueWith(TokenMapper())
}
