/*
 * Builds a removal job from a source image and a mask image, both read as JPEG bytes. Each byte
 * array goes through the byte processor, and the two results are submitted as a pair. The service
 * replies with a task id, a source target and a result target. The source file is uploaded to its
 * target only for local images, while the mask file always goes to the result target. The removal
 * process then starts with the prompt and a resolution picked from the aspect ratio; the first
 * failing step returns an error and skips every later one.
 */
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
    private val fileStore: FileStore,
    private val fenbetixService: AiService,
    private val imageRepository: ImageSource
) : StartRemovalUseCase {

    /**
     * Prebuilt errors shared by every call, so each return of one of them hands back the same
     * instance, including the single Throwable created when the companion object is initialized.
     */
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
         * Returned when either image's bytes are missing or the processor yields null, so callers
         * cannot tell the source case from the mask case.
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

    /**
     * Returns the id from the submit step only after submission, both uploads and the start call
     * all succeed. isLocal decides how the source bytes are read and which URI the start request
     * names for the image, while maskImage is always read as a local image.
     */
    override suspend fun startRemoval(
        prompt: String,
        imageUrl: String,
        isLocal: Boolean,
        maskImage: String,
        aspectRatio: AspectRatio
    ): Result<ReminiError, String> {
        // STEP 1: Load the source image and compute its digest
        Log.e("Test", "Doing the start $imageUrl")
        // Local paths and remote URLs go through different repository reads, and either read may
        // yield null.
        val imageBytes: ByteArray? = if (isLocal) {
            imageRepository.getJPEGLocalImage(imageUrl)
        } else {
            imageRepository.getJPEGRemoteImage(imageUrl)
        }
        if (imageBytes == null) {
            return failureResult2
        }

        // The processor's non-null result becomes the URL in the first element of the submitted
        // pair.
        val imageUploadUrl = imageUploader.process(imageBytes) ?: return failureResult2

        // STEP 2: Load the second image and compute its digest
        val maskBytes: ByteArray? = imageRepository.getJPEGLocalImage(maskImage)
        if (maskBytes == null) {
            return failureResult2
        }

        // The mask gets the same handling, and its result fills the second element of the pair.
        val maskUploadUrl = imageUploader.process(maskBytes)
            ?: return failureResult2

        // STEP 3: Submit the task with the mime type and digest of both images
        val inputPair = InputPair(
            MimeUrl("image/jpeg", imageUploadUrl),
            MimeUrl("image/jpeg", maskUploadUrl)
        )

        // A submit error keeps its other fields through copy and only gets a prefixed message; the
        // inner return leaves the function directly.
        return when (val taskResult = fenbetixService.submitFenbetixTask(inputPair)) {
            is Result.Error -> return Result.Error(
                taskResult.error.copy(
                    message = "SubmitTask call failed. ${taskResult.error.message}"
                )
            )

            is Result.Success -> {
                // Destructures the success value in order: the task id, then the target for the
                // source image, then the target for the mask.
                val (taskId, sourceTarget, resultTarget) = taskResult.value

                // A source upload happens only when the image was copied locally; otherwise the
                // request points at the original imageUrl instead.
                if (isLocal) {
                    // The asset wraps the caller's imageUrl with no folder and the current time,
                    // and the URL and headers come from the service's source target.
                    val sourceResult = fileStore.upload(
                        imageAsset = ImageAssetStatus.ImageAsset(
                            imageUrl,
                            null,
                            Date()
                        ),
                        uploadUrl = sourceTarget.url,
                        headers = sourceTarget.headers
                    )
                    // Returning here means the mask is never uploaded and the process never starts
                    // when the source upload fails.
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
                val result = fileStore.upload(
                    imageAsset = ImageAssetStatus.ImageAsset(
                        contentUrl = maskImage,
                        folder = null,
                        dateAdded = Date()
                    ),
                    uploadUrl = resultTarget.url,
                    headers = resultTarget.headers
                )

                // Uses the same message prefix as the source upload failure, so the two upload
                // errors read alike.
                if (result is Result.Error) {
                    return Result.Error(
                        result.error.copy(
                            message = "Image Upload failed. ${result.error.message}"
                        )
                    )
                }

                // The start request names the uploaded source target for local images and the
                // caller's imageUrl otherwise; the mask always points at the result target.
                Log.e("Test", "Completed the do ${resultTarget.url}")

                // The service call takes the submitted task id, and the request carries the
                // prompt.
                when (
                    val taskStart = fenbetixService.startRemovalProcess(
                        taskId = taskId,
                        parameters = FenbetixRequest(
                            prompt = prompt,
                            image = ImageData(
                                contentType = "image/jpeg",
                                uri = if (isLocal) sourceTarget.url else imageUrl
                            ),
                            mask = ImageData(
                                contentType = "image/jpeg",
                                uri = resultTarget.url
                            ),
                            resolution = when (aspectRatio) {
                                // Maps each ratio to width then height as strings: vertical gives
                                // 1024 by 1536, horizontal the reverse, and square 1024 by 1024.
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

                // Success returns the id from the submit step, not prompt.
                Result.Success(taskId)
            }
        }
    }
}
