/*
 * Declares a suspending conversion from a byte array to an optional string.
 */
package app.bytes

interface ByteProcessor {
    suspend fun process(bytes: ByteArray): String?
}
