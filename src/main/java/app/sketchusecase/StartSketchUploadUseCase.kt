package app.sketchusecase

import app.error.ReminiError
import app.generation.model.AspectRatio
import app.generation.model.Strength
import base.functional.Result

/**
 * Uploads a local picture and starts a sketch-to-image task on it; the result is the task id.
 */
interface StartSketchUploadUseCase {
    suspend fun startSketchUpload(
        promptText: String,
        pictureUrl: String,
        crop: AspectRatio,
        intensity: Strength,
    ): Result<ReminiError, String>
}
