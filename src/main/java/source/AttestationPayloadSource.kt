package source

import app.error.ReminiError
import base.functional.Result

/**
 * Turns a nonce into an attestation payload (the integrity token sent as X-Play-Integrity);
 * failures come back as a ReminiError result.
 */
interface AttestationPayloadSource {
    suspend fun get(nonce: String): Result<ReminiError, String>
}
