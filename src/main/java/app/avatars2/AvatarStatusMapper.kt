/*
 * Maps each remote avatar collection status onto the app's status of the same name, one to one.
 */
package app.avatars2

import app.avatar4.AvatarCollectionStatus
import com.dormevan.data.qualabex.remote.entities.packs.GenerateAvatarCollectionStatusEntity

fun GenerateAvatarCollectionStatusEntity.toAvatarCollectionStatus(): AvatarCollectionStatus {
    // The when has no else branch, so adding an entity value without a mapping here stops
    // compilation.
    return when (this) {
        GenerateAvatarCollectionStatusEntity.SUBMITTED -> AvatarCollectionStatus.SUBMITTED
        GenerateAvatarCollectionStatusEntity.QUEUED -> AvatarCollectionStatus.QUEUED
        GenerateAvatarCollectionStatusEntity.PROCESSING -> AvatarCollectionStatus.PROCESSING
        GenerateAvatarCollectionStatusEntity.COMPLETED -> AvatarCollectionStatus.COMPLETED
        GenerateAvatarCollectionStatusEntity.FAILED -> AvatarCollectionStatus.FAILED
    }
}
