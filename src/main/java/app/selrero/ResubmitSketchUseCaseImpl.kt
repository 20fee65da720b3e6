/*
 * Downloads an image from a remote URL, digests it, registers a new task with that digest as its
 * mask, and restarts generation on the new task id. Unlike the start flow, it uploads nothing and
 * points the process directly at the caller's URL.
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
import app.sketchusecase.ResubmitSketchUseCase
import app.strength.toStrengthValue
import base.functional.Result
import java.net.URL
import com.dormevan.data.texttoimage.remote.entities.SubmitSketch2ImageImageTaskEntity as ImageUrl
import com.dormevan.data.texttoimage.remote.entities.SubmitSketch2ImageTaskEntity as ImageInput
import text2image.ImageSize
import text2image.MimeUrl as ImageFile
import text2image.Sketch2ImageTask as Sketch2ImageRequest

class ResubmitSketchUseCaseImpl(
    private val digestProcessor: ByteProcessor,
    storage: FileStore,
    private val remoteApi: AiService,
    private val imageDownloader: ImageSource,
) : ResubmitSketchUseCase {

    /**
     * Stops at the first failure, and remote errors keep their fields with only the message
     * prefixed.
     */
    override suspend fun resubmitSketch(
        sketchId: String,
        imageUrl: String,
        aspectRatio: AspectRatio,
        strength: Strength,
        prompt: String?
    ): Result<ReminiError, String> {
        // URL() and toURI() throw on malformed input, and nothing here catches those exceptions,
        // so they escape rather than becoming a Result.Error.
        Log.e("Test", "Doing the start ${URL(imageUrl).toURI()}")
        val filePath = URL(imageUrl).toURI().toString()
        // Download from the URL
        val downloadedBytes = imageDownloader.getJPEGRemoteImage(filePath) ?: return downloadError
        // A null download and a null digest both return downloadError, so the two cases look alike
        // to the caller.
        val digest = digestProcessor.process(downloadedBytes) ?: return downloadError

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
        // Narrows taskResult so that value can be read, since the Error case has already returned.
        taskResult as Result.Success
        val imageFile = ImageFile("image/jpeg", imageUrl)
        // HORIZONTAL gives 1536 then 1024, VERTICAL gives the reverse, and SQUARE gives 1024
        // twice.
        val imageSize = when (aspectRatio) {
            AspectRatio.HORIZONTAL -> ImageSize("1536", "1024")
            AspectRatio.VERTICAL -> ImageSize("1024", "1536")
            AspectRatio.SQUARE -> ImageSize("1024", "1024")
        }
        val sketchRequest = Sketch2ImageRequest(
            prompt = sketchId,
            image = imageFile,
            resolution = imageSize,
            transformationIntensity = strength.toStrengthValue(),
            seed = prompt
        )
        // The id of the newly submitted task, not sketchId, is the one restarted and returned, so
        // each resubmission yields a fresh id.
        val sketchTaskId = taskResult.value.taskId
        val sketchTask = remoteApi.resubmitSketch2ImageProcess(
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
        return Result.Success(sketchTaskId)
    }

    companion object {
        private val errorS = Result.Error(
            ReminiError(
                severity = 3,
                category = ReminiError.Category.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                throwable = Throwable(),
                message = "Task Submit: File extension provider error"
            )
        )

        /**
         * Built once with the companion, so its Throwable's stack trace shows initialization, not
         * where the failure happened.
         */
        private val downloadError = Result.Error(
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
