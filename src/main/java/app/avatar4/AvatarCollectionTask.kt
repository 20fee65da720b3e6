/*
 * Holds the same identity and status fields as AvatarCollection, but has an integer time to
 * complete where AvatarCollection has its image list.
 */
package app.avatar4

import java.util.Date

data class AvatarCollectionTask(
    val collectionId: String,
    val packId: String,
    val packName: String,
    val avatarModelId: String?,
    val status: AvatarCollectionStatus,
    val timeToComplete: Int,
    val createdAt: Date
)
