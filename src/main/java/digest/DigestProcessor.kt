package digest

import app.bytes.ByteProcessor
import java.security.MessageDigest
import java.util.Base64

/**
 * The MD5 digest of an image's bytes, Base64-encoded, as the submit calls send it under "md5".
 */
class DigestProcessor : ByteProcessor {
    override suspend fun process(bytes: ByteArray): String? =
        Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes))
}
