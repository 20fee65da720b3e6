/*
 * Immutable record of an avatar collection: its pack, optional model id, status, image list and
 * creation time.
 */
package app.avatar4

import java.util.Date

data class AvatarCollection(
    val collectionId: String,
    val packId: String,
    val packName: String,
    val avatarModelId: String?,
    val status: AvatarCollectionStatus,
    val avatars: List<AvatarImage>,
    val createdAt: Date
)
