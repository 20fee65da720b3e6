/*
 * App Check provider factory that builds IntegrityAppCheckProvider instances sharing one nonce
 * generator and one integrity manager.
 */
package app.integrity.provider

import app.integrity.nonce.GenerateNonceImpl
import attestation.api.GetAttestationPayload
import com.google.android.play.core.integrity.IntegrityManager
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.AppCheckProviderFactory

internal class IntegrityAppCheckProviderFactory(
    generateNonce: GenerateNonceImpl,
    private val integrityManager: IntegrityManager
) : AppCheckProviderFactory {

    private val generateNonce: GetAttestationPayload = generateNonce

    /**
     * Each call returns a new provider, so a nonce prepared on one instance is not seen by
     * another.
     */
    override fun create(firebaseApp: FirebaseApp): IntegrityAppCheckProvider =
        IntegrityAppCheckProvider(
            generateNonce = generateNonce,
            integrityManager = integrityManager
        )
}
