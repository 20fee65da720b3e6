/*
 * Builds an attestation payload by hashing the given string with SHA-256 over its UTF-8 bytes,
 * writing the 32 digest bytes as 64 lowercase hex characters, and appending a value from the
 * string fetcher. A missing fetched value throws IllegalStateException.
 */
package app.integrity.nonce

import integrity.IntegrityRepositoryImpl
import app.ai.source.StringFetcher
import attestation.api.GetAttestationPayload
import base.functional.getOrNull
import java.security.MessageDigest

internal class GenerateNonceImpl(stringFetcher: IntegrityRepositoryImpl) :
    GetAttestationPayload {

    private val stringFetcher: StringFetcher = stringFetcher

    override suspend operator fun invoke(otp: String): String {
        val uniqueValue = stringFetcher.fetch().getOrNull()
            ?: error("Unique Value couldn't be retrieved")
        // "%02x" keeps the leading zero, so every byte gives exactly two characters.
        val digestedValue = otp.digestToByteArray()
            .joinToString(separator = "", prefix = "", postfix = "") { "%02x".format(it) }
        return "$digestedValue$uniqueValue"
    }

    private fun String.digestToByteArray(): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
}
