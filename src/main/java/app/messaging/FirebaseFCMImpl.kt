/*
 * Sets up Firebase push messaging when constructed and reports ids related to pushes. The init
 * block adds a BackupIdStorage success listener to the Firebase Installations id task, passes this
 * object to concierge.setAppState, and enables the messaging service component without killing the
 * app. fetchCustomIds reads the token that tokenSyncCoroutine stores in tokenFlow.
 */
package app.messaging

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import app.device.id.CustomIdsProvider
import com.dormevan.concierge.domain.entities.Id
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.tasks.await

class FirebaseFCMImpl(
    application: Application,
    override val config: FcmConfig,
) : CustomIdsProvider,
    FcmTokenSource {
    /**
     * Starts as null, so fetchCustomIds leaves out push_token until a token has been emitted.
     */
    override val tokenFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    init {
        FirebaseInstallations
            .getInstance()
            .id
            .addOnSuccessListener(BackupIdStorage(0, this))
        config.concierge.setAppState(this)
        // Turns on the messaging service component so it can receive pushes.
        ComponentName(
            application.packageName,
            "com.dormevan.theirs.firebasecloudmessaging.BSFirebaseMessagingService",
        ).let { componentName ->
            application.packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP,
            )
        }
    }

    override suspend fun fetchCustomIds(): Set<Id.CustomId> =
        mutableSetOf<Id.CustomId>().apply {
            tokenFlow.value?.let { token ->
                add(Id.CustomId("push_token", token))
            }
            // await suspends until the installation id task finishes and throws if the task fails,
            // so no set is returned at all in that case.
            add(
                Id.CustomId(
                    "firebase_instance_id",
                    FirebaseInstallations
                        .getInstance()
                        .id
                        .await(),
                ),
            )
        }
}
