package app.fenbetix

import app.error.ReminiError
import app.generation.model.AspectRatio
import base.functional.Result

/**
 * Uploads an image and a painted mask and starts a fenbetix task that redraws the masked area
 * from the prompt; the result is the task id.
 */
interface FenbetixUseCase {
    suspend fun startFenbetix(
        prompt: String,
        imageUrl: String,
        isLocal: Boolean,
        maskImage: String,
        aspectRatio: AspectRatio,
    ): Result<ReminiError, String>
}
