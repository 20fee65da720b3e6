/*
 * Declares the push-token upload, the handling of incoming RemoteMessage pushes and the
 * AccountRepository that push code relies on.
 */
package app.messaging

import app.domain.account.AccountRepository
import com.google.firebase.messaging.RemoteMessage

interface FcmConfig {
    suspend fun sendToken(token: String)

    suspend fun handleMessage(remoteMessage: RemoteMessage)

    val concierge: AccountRepository
}
