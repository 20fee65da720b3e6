package app.upload2

import app.analytics4.EntryPoint
import app.analytics4.SensitiveString
import app.generation.model.ContentType

/**
 * Records that an image was shared (the result screen's and the avatar screens' save and share
 * paths). [generationType] is the code of app.galdarel.WorkOutputDataManager: 1 an avatar, 2 an
 * image made from an avatar, 3 any other image.
 */
interface ImageSharedHandler {
    suspend fun onImageShared(
        promptOption: String,
        aiTitle: String,
        taskId: SensitiveString?,
        promptStrength: String?,
        requestedAt: SensitiveString?,
        imageIndex: Int,
        entryPoint: EntryPoint,
        artworkType: ContentType?,
        generationType: Int,
    )
}
