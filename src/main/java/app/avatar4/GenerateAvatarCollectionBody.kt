/*
 * Groups the model id, pack and avatar count for a generation request; avatarModelId is non-null
 * here but nullable in the other types.
 */
package app.avatar4

data class GenerateAvatarCollectionBody(
    val avatarModelId: String,
    val packId: String,
    val packName: String,
    val numAvatars: Int
)
