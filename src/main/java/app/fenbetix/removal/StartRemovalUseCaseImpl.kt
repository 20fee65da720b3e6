package app.fenbetix.removal

import android.util.Log
import app.bytes.ByteProcessor
import app.error.ReminiError
import app.generation.model.AspectRatio
import base.functional.Result
import images.ImageSource
import explore.imageasset.ImageAssetStatus
import app.filestore.FileStore
import generation.TextToImageRepository as AiService
import java.net.URL
import java.util.Date
import text2image.MimeUrl as ImageData
import text2image.ImageSize
import text2image.FenbeTixTask as FenbetixRequest
import com.dormevan.data.texttoimage.remote.entities.SubmitFenbeTixTaskEntity as InputPair
import com.dormevan.data.texttoimage.remote.entities.SubmitFenbeTixImageTaskEntity as MimeUrl

/**
 * Submits an fenbetix task for two JPEG images, uploads them to the targets the service returns,
 * then starts removal and yields the service's task id.
 */
class StartRemovalUseCaseImpl(
    private val imageUploader: ByteProcessor,
    private val analyticsTracker: FileStore,
    private val fenbetixService: AiService,
    private val imageRepository: ImageSource
) : StartRemovalUseCase {

    companion object {
        private val failureResult = Result.Error(
            ReminiError(
                severity = 3,
                message = "Task Submit: File extension provider error",
                domain = ReminiError.Domain.IO,
                category = ReminiError.Category.TASK_NOT_STARTED,
                throwable = Throwable()
            )
        )

        /**
         * Shared error returned for every load or digest failure, all before any task is
         * submitted.
         */
        private val failureResult2 = Result.Error(
            ReminiError(
                severity = 3,
                message = "Task Submit: Image digest error",
                domain = ReminiError.Domain.IO,
                category = ReminiError.Category.TASK_NOT_STARTED,
                throwable = Throwable()
            )
        )
    }

    override suspend fun startRemoval(
        filePath: String,
        url: String,
        shouldCopyLocally: Boolean,
        utteranceId: String,
        aspectRatio: AspectRatio
    ): Result<ReminiError, String> {
        // STEP 1: Load the source image and compute its digest
        Log.e("Test", "Doing the start $url")
        // Both loaders signal failure with null, which ends the call before anything reaches the
        // service.
        val localFile: ByteArray? = if (shouldCopyLocally) {
            imageRepository.getJPEGLocalImage(url)
        } else {
            imageRepository.getJPEGRemoteImage(url)
        }
        if (localFile == null) {
            return failureResult2
        }

        val temporaryFileUrl = imageUploader.process(localFile) ?: return failureResult2

        // STEP 2: Load the second image and compute its digest
        val extensionProvider: ByteArray? = imageRepository.getJPEGLocalImage(utteranceId)
        if (extensionProvider == null) {
            return failureResult2
        }

        val destinationTemporaryFileUrl = imageUploader.process(extensionProvider)
            ?: return failureResult2

        // STEP 3: Submit the task with the mime type and digest of both images
        val inputPair = InputPair(
            MimeUrl("image/jpeg", temporaryFileUrl),
            MimeUrl("image/jpeg", destinationTemporaryFileUrl)
        )

        // Errors keep their other fields through copy; only the message gains a stage prefix.
        return when (val taskResult = fenbetixService.submitFenbetixTask(inputPair)) {
            is Result.Error -> return Result.Error(
                taskResult.error.copy(
                    message = "SubmitTask call failed. ${taskResult.error.message}"
                )
            )

            is Result.Success -> {
                // Destructuring order is task id, source upload target, result upload target.
                val (taskId, sourceTarget, resultTarget) = taskResult.value

                // A source upload happens only when the image was copied locally; otherwise the
                // request points at the original url instead.
                if (shouldCopyLocally) {
                    val sourceResult = analyticsTracker.upload(
                        imageAsset = ImageAssetStatus.ImageAsset(
                            url,
                            null,
                            Date()
                        ),
                        uploadUrl = sourceTarget.url,
                        headers = sourceTarget.headers
                    )
                    if (sourceResult is Result.Error) {
                        return Result.Error(
                            sourceResult.error.copy(
                                message = "Image Upload failed. ${sourceResult.error.message}"
                            )
                        )
                    }
                }

                // This upload's outcome is checked too, and a failure here returns before the
                // removal process starts.
                val result = analyticsTracker.upload(
                    imageAsset = ImageAssetStatus.ImageAsset(
                        contentUrl = utteranceId,
                        folder = null,
                        dateAdded = Date()
                    ),
                    uploadUrl = resultTarget.url,
                    headers = resultTarget.headers
                )

                if (result is Result.Error) {
                    return Result.Error(
                        result.error.copy(
                            message = "Image Upload failed. ${result.error.message}"
                        )
                    )
                }

                Log.e("Test", "Completed the do ${resultTarget.url}")

                // The service call takes the submitted task id, while the request's own taskId
                // field carries filePath.
                when (
                    val taskStart = fenbetixService.startRemovalProcess(
                        taskId = taskId,
                        parameters = FenbetixRequest(
                            prompt = filePath,
                            image = ImageData(
                                contentType = "image/jpeg",
                                uri = if (shouldCopyLocally) sourceTarget.url else url
                            ),
                            mask = ImageData(
                                contentType = "image/jpeg",
                                uri = resultTarget.url
                            ),
                            resolution = when (aspectRatio) {
                                // Sizes are strings; portrait and landscape swap 1024 and 1536,
                                // giving 2:3 and 3:2, while square uses 1024 for both.
                                AspectRatio.VERTICAL -> ImageSize("1024", "1536")
                                AspectRatio.HORIZONTAL -> ImageSize("1536", "1024")
                                AspectRatio.SQUARE -> ImageSize("1024", "1024")
                            }
                        )
                    )
                ) {
                    is Result.Error -> return Result.Error(
                        taskStart.error.copy(
                            message = "Failed to start process. ${taskStart.error.message}"
                        )
                    )

                    is Result.Success -> {
                        // No - OP
                    }
                }

                // Success returns the id from the submit step, not filePath.
                Result.Success(taskId)
            }
        }
    }
}
