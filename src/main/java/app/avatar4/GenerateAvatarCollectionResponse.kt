/*
 * Holds the same fields as AvatarCollectionTask except createdAt, and names its completion time in
 * seconds.
 */
package app.avatar4

data class GenerateAvatarCollectionResponse(
    val collectionId: String,
    val packId: String,
    val packName: String,
    val avatarModelId: String?,
    val status: AvatarCollectionStatus,
    val timeToCompleteSeconds: Int
)
