package app.sketchusecase

import app.error.ReminiError
import app.generation.model.AspectRatio
import app.generation.model.Strength
import base.functional.Result

/**
 * Starts a new sketch-to-image task on an image already at a remote URL, with a prompt and an
 * optional seed; the result is the task id.
 */
interface ResubmitSketchUseCase {
    suspend fun resubmitSketch(
        prompt: String,
        imageUrl: String,
        aspectRatio: AspectRatio,
        strength: Strength,
        seed: String?,
    ): Result<ReminiError, String>
}
