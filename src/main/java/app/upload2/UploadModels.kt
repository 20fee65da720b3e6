package app.upload2

import app.error.ReminiError
import app.lantelin.QualabexCheckpointFinetuningTask
import base.functional.Result

interface UploadModels {
    /**
     * Content type defaults to image/jpeg; other formats must pass it explicitly.
     */
    data class UploadedLocalImageInfo(
        val localUrl: String,
        val localMD5Digest: String,
        val localContentType: String = "image/jpeg"
    )

    /**
     * Submits a fine-tune task for the local images, then uploads each to the URL it was given.
     */
    suspend fun uploadImages(
        localImageUriStrings: List<String>,
        onImageUploadSuccess: () -> Unit,
        onSuccessfulTaskCreation: (String) -> Unit
    ): Result<ReminiError, Pair<QualabexCheckpointFinetuningTask, List<UploadedLocalImageInfo>>>
}
