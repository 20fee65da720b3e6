/*
 * Reads a local sketch image and digests it, registers a task with that digest as its mask,
 * uploads the image to the URL and headers the response supplies, then starts generation against
 * that uploaded URL. Remote errors pass through with a prefixed message, and the new task id is
 * returned.
 */
package app.selrero

import android.util.Log
import generation.TextToImageRepository as AiService
import app.bytes.ByteProcessor
import app.error.ReminiError
import app.filestore.FileStore
import app.generation.model.AspectRatio
import app.generation.model.Strength
import images.ImageSource
import app.sketchusecase.StartSketchUploadUseCase
import app.strength.toStrengthValue
import base.functional.Result
import explore.imageasset.ImageAssetStatus
import java.util.Date
import com.dormevan.data.texttoimage.remote.entities.SubmitSketch2ImageImageTaskEntity as ImageUrl
import com.dormevan.data.texttoimage.remote.entities.SubmitSketch2ImageTaskEntity as ImageInput
import text2image.ImageSize
import text2image.MimeUrl as ImageFile
import text2image.Sketch2ImageTask as Sketch2ImageRequest

internal class StartSketchUploadUseCaseImpl(
    private val digestProcessor: ByteProcessor,
    private val uploader: FileStore,
    private val remoteApi: AiService,
    private val imageDownloader: ImageSource,
) : StartSketchUploadUseCase {

    /**
     * The process starts only after the upload succeeds, and it reads from the same URL the upload
     * wrote to.
     */
    override suspend fun startSketchUpload(
        sketchId: String,
        imageUrl: String,
        aspectRatio: AspectRatio,
        strength: Strength
    ): Result<ReminiError, String> {
        // Load the image
        val downloadedBytes =
            imageDownloader.getJPEGLocalImage(imageUrl) ?: return uploadDownloadError
        // A missing local image and a null digest both return uploadDownloadError, so the two are
        // indistinguishable to the caller.
        val digest = digestProcessor.process(downloadedBytes) ?: return uploadDownloadError

        val taskResult = remoteApi.submitSketch2ImageTask(
            request = ImageInput(
                mask = ImageUrl("image/jpeg", digest),
            )
        )
        if (taskResult is Result.Error) {
            return Result.Error(
                taskResult.error.copy(message = "SubmitTask call failed. ${taskResult.error.message}")
            )
        }
        // Narrows taskResult so its mask and taskId can be read, since the Error case returned
        // above.
        taskResult as Result.Success
        val uploadUrl = taskResult.value.mask.url
        // Describes the local file for the uploader: contentUrl is the caller's imageUrl, there is
        // no folder, and dateAdded is the current time.
        val assetProperties = ImageAssetStatus.ImageAsset(
            contentUrl = imageUrl,
            folder = null,
            dateAdded = Date()
        )
        // The headers come from the submit response along with the URL and are passed on
        // unchanged, so the upload uses exactly what the server issued.
        val uploadResult = uploader.upload(
            assetProperties,
            uploadUrl = taskResult.value.mask.url,
            taskResult.value.mask.headers
        )
        if (uploadResult is Result.Error) {
            return Result.Error(
                uploadResult.error.copy(
                    message = "Image Upload failed. ${uploadResult.error.message}"
                )
            )
        }
        Log.e("Test", "Completed the do $uploadUrl")
        val sketchTaskId = taskResult.value.taskId
        // Points the process at the uploaded copy through mask.url, not at the local imageUrl.
        val imageFile = ImageFile(
            uri = taskResult.value.mask.url,
            contentType = "image/jpeg"
        )
        // HORIZONTAL gives 1536 then 1024, VERTICAL gives the reverse, and SQUARE gives 1024
        // twice.
        val imageSize = when (aspectRatio) {
            AspectRatio.HORIZONTAL -> ImageSize("1536", "1024")
            AspectRatio.VERTICAL -> ImageSize("1024", "1536")
            AspectRatio.SQUARE -> ImageSize("1024", "1024")
        }
        // The seed is null on this first start; only resubmitSketch passes one.
        val sketchRequest = Sketch2ImageRequest(
            prompt = sketchId,
            image = imageFile,
            resolution = imageSize,
            transformationIntensity = strength.toStrengthValue(),
            seed = null
        )
        val sketchTask = remoteApi.startSketch2ImageProcess(
            taskId = sketchTaskId,
            parameters = sketchRequest
        )
        if (sketchTask is Result.Error) {
            return Result.Error(
                sketchTask.error.copy(
                    message = "Failed to start process. ${sketchTask.error.message}"
                )
            )
        }
        // Returns the task id issued by submitSketch2ImageTask, not the sketchId passed in.
        return Result.Success(sketchTaskId)
    }

    companion object {
        private val uploadError = Result.Error(
            ReminiError(
                severity = 3,
                category = ReminiError.Category.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                throwable = Throwable(),
                message = "Task Submit: File extension provider error"
            )
        )

        /**
         * Shared by both early returns. Its Throwable is created once with the companion, so the
         * stack trace shows initialization, not the failure.
         */
        private val uploadDownloadError = Result.Error(
            ReminiError(
                severity = 3,
                category = ReminiError.Category.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                throwable = Throwable(),
                message = "Task Submit: Image digest error"
            )
        )
    }

}
