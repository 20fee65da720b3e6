package app.fenbetix.removal

import app.error.ReminiError
import app.generation.model.AspectRatio
import base.functional.Result

/**
 * Uploads an image and a painted mask and starts a fenbetix removal task on the masked area; the
 * result is the task id.
 */
interface StartRemovalUseCase {
    suspend fun startRemoval(
        prompt: String,
        imageUrl: String,
        isLocal: Boolean,
        maskImage: String,
        aspectRatio: AspectRatio,
    ): Result<ReminiError, String>
}
