/*
 * App Check token whose token string is the nonce itself and whose expiry is Int.MAX_VALUE.
 */
package app.integrity.provider

import com.google.firebase.appcheck.AppCheckToken

internal class NonceToken(private val nonce: String) : AppCheckToken() {
    override fun getToken(): String = nonce
    override fun getExpireTimeMillis(): Long = Int.MAX_VALUE.toLong()
}
