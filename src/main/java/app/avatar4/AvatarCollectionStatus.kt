/*
 * Lists the five states an avatar collection can be in; AvatarCollection, AvatarCollectionTask and
 * GenerateAvatarCollectionResponse all use it.
 */
package app.avatar4

enum class AvatarCollectionStatus {
    SUBMITTED,
    QUEUED,
    PROCESSING,
    COMPLETED,
    FAILED
}
