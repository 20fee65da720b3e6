package app.selrero

import android.util.Log
import app.aiservice.AiService
import app.bytes.ByteProcessor
import app.error.ReminiError
import app.filestore.FileStore
import app.generation.model.AspectRatio
import app.generation.model.Strength
import app.imagesource.ImageSource
import app.sketchusecase.StartSketchUploadUseCase
import app.strength.toStrengthValue
import base.functional.Result
import explore.imageasset.ImageAssetStatus
import java.util.Date
import text2image.ImageFile
import text2image.ImageInput
import text2image.ImageSize
import text2image.ImageUrl
import text2image.Sketch2ImageRequest

/**
 * Uploads a local sketch image to the URL given by the submit call, then starts generation on that
 * uploaded copy.
 */
internal class StartSketchUploadUseCaseImpl(
    private val digestProcessor: ByteProcessor,
    private val uploader: FileStore,
    private val remoteApi: AiService,
    private val imageDownloader: ImageSource,
) : StartSketchUploadUseCase {

    override suspend fun startSketchUpload(
        sketchId: String,
        imageUrl: String,
        aspectRatio: AspectRatio,
        strength: Strength
    ): Result<ReminiError, String> {
        // Load the image
        val downloadedBytes =
            imageDownloader.getJPEGLocalImage(imageUrl) ?: return uploadDownloadError
        // Missing bytes and a failed digest both return uploadDownloadError before any remote call
        // is made.
        val digest = digestProcessor.process(downloadedBytes) ?: return uploadDownloadError

        // The task must exist first, because its response supplies the upload URL, the headers and
        // the task id used below.
        val taskResult = remoteApi.submitSketch2ImageTask(
            imageInput = ImageInput(
                inputImage = ImageUrl(digest),
            )
        )
        if (taskResult is Result.Error) {
            return Result.Error(
                taskResult.error.copy(message = "SubmitTask call failed. ${taskResult.error.message}")
            )
        }
        taskResult as Result.Success
        val uploadUrl = taskResult.value.upload.url
        // The asset is identified by the local imageUrl. mimeType is left null, and the build date
        // is the current time.
        val assetProperties = ImageAssetStatus.ImageAsset(
            identifier = imageUrl,
            mimeType = null,
            buildDate = Date()
        )
        // The upload must finish before the process starts, since the process request points the
        // server at this upload URL.
        val uploadResult = uploader.upload(
            assetProperties,
            uploadUrl = taskResult.value.upload.url,
            taskResult.value.upload.headers
        )
        // Each failure keeps the upstream error and puts the failing step in front of its message,
        // e.g. "Image Upload failed. " plus the original.
        if (uploadResult is Result.Error) {
            return Result.Error(
                uploadResult.error.copy(
                    message = "Image Upload failed. ${uploadResult.error.message}"
                )
            )
        }
        Log.e("Test", "Completed the do $uploadUrl")
        val sketchTaskId = taskResult.value.taskId
        val imageFile = ImageFile(
            url = taskResult.value.upload.url,
            mimeType = "image/jpeg"
        )
        // Same size table as the resubmit path: long side 1536, short side 1024, square 1024 by
        // 1024.
        val imageSize = when (aspectRatio) {
            AspectRatio.LANDSCAPE_16_9 -> ImageSize("1536", "1024")
            AspectRatio.PORTRAIT_9_16 -> ImageSize("1024", "1536")
            AspectRatio.SQUARE_1_1 -> ImageSize("1024", "1024")
        }
        // The prompt is null on this first start; only resubmitSketch passes one.
        val sketchRequest = Sketch2ImageRequest(
            sketch = sketchId,
            image = imageFile,
            size = imageSize,
            strength = strength.toStrengthValue(),
            prompt = null
        )
        val sketchTask = remoteApi.startSketch2ImageProcess(
            taskId = sketchTaskId,
            sketch2ImageRequest = sketchRequest
        )
        if (sketchTask is Result.Error) {
            return Result.Error(
                sketchTask.error.copy(
                    message = "Failed to start process. ${sketchTask.error.message}"
                )
            )
        }
        // Returns the submit task id so callers can follow this task later.
        return Result.Success(sketchTaskId)
    }

    companion object {
        private val uploadError = Result.Error(
            ReminiError(
                code = 3,
                category = ReminiError.Category.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                cause = Throwable(),
                message = "Task Submit: File extension provider error"
            )
        )

        private val uploadDownloadError = Result.Error(
            ReminiError(
                code = 3,
                category = ReminiError.Category.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                cause = Throwable(),
                message = "Task Submit: Image digest error"
            )
        )
    }

}
