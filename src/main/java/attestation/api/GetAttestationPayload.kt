/*
 * Suspending callable contract that turns a nonce string into a payload string.
 */
package attestation.api

interface GetAttestationPayload {
  suspend operator fun invoke(nonce: String): String
}
