/*
 * Immutable value pairing an avatar model id with its status.
 */
package app.avatar2

data class AvatarModel(
    val avatarModelId: String,
    val status: AvatarModelStatus
)
