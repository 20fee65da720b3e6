package app.messaging

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The init listener of [FirebaseFCMImpl] (number [index] 0, the only one): once the installation id
 * exists, the current push token is fetched and synced through [tokenSyncCoroutine].
 */
internal class BackupIdStorage(
    private val index: Int,
    private val instance: FirebaseFCMImpl,
) : OnSuccessListener<String> {
    override fun onSuccess(installationId: String) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            GlobalScope.launch { tokenSyncCoroutine(instance, token) }
        }
    }
}
