/*
 * Starts an AI task from a source image and a mask, returning the task id on success. Both images
 * are loaded as JPEG bytes, and the byte processor turns each into a URL. Those URLs are submitted
 * to get a task id plus an upload target for each image, and the file store uploads the files to
 * those targets. The process is then started with the prompt, the image references and a
 * resolution chosen from the aspect ratio. Each step stops at the first failure, and later errors
 * are passed on with a prefix added to their message.
 */
package app.fenbetix.removal

import android.util.Log
import generation.TextToImageRepository as AiService
import app.bytes.ByteProcessor
import app.error.ReminiError
import app.generation.model.AspectRatio
import explore.imageasset.ImageAssetStatus.ImageAsset
import images.ImageSource
import app.fenbetix.FenbetixUseCase
import app.filestore.FileStore
import base.functional.Result
import java.net.URL
import java.util.Date
import com.dormevan.data.texttoimage.remote.entities.SubmitFenbeTixImageTaskEntity as MimeUrl
import com.dormevan.data.texttoimage.remote.entities.SubmitFenbeTixTaskEntity as FenbetixTaskInput
import text2image.FenbeTixTask as FenbetixRequest
import text2image.ImageSize as OutputSize
import text2image.MimeUrl as ImageRef

/**
 * Service to generate a task for processing a job in the AI Service.
 */
internal class StartFenbetixUseCaseImpl(
    private val imageUploader: ByteProcessor,
    private val fileStore: FileStore,
    private val aiService: AiService,
    private val imageSource: ImageSource,
) : FenbetixUseCase {

    /**
     * The prompt comes from requestName. localImage decides two things: whether the source image
     * is read from local or remote storage, and whether it must be uploaded to the task's own
     * target.
     */
    override suspend fun startFenbetix(
        requestName: String,
        imageUrl: String,
        localImage: Boolean,
        maskImageUri: String,
        aspectRatio: AspectRatio
    ): Result<ReminiError, String> {
        // The image location is logged as given, before any image is loaded.
        Log.e("Test", "Doing the start $imageUrl")
        // A null from the image source ends the call with FAILURE2 before anything is uploaded.
        // The mask below is always read locally, whatever localImage says.
        val inputLoadedBytes = (if(localImage) imageSource.getJPEGLocalImage(imageUrl) else imageSource.getJPEGRemoteImage(imageUrl)) ?: return FAILURE2
        // A null from the byte processor also ends the call with FAILURE2, so no task is
        // submitted.
        val inputUploadedUrl = imageUploader.process(inputLoadedBytes) ?: return FAILURE2
        val maskImageBytes=  imageSource.getJPEGLocalImage(maskImageUri) ?: return FAILURE2
        val maskUploadUrl = imageUploader.process(maskImageBytes) ?: return FAILURE2

        // The returned value holds the task id and, for both image and mask, a url and headers
        // that the file store uploads below use.
        return when (
            val result = aiService.submitFenbetixTask(
                FenbetixTaskInput(
                    image = MimeUrl("image/jpeg", inputUploadedUrl),
                    mask = MimeUrl("image/jpeg", maskUploadUrl)
                )
            )
        ) {
            is Result.Error -> {
                // copy keeps every other field of the error and only prefixes the message.
                val uploadError = result.error
                Result.Error(
                    uploadError.copy(message = "SubmitTask call failed. ${uploadError.message}"),
                )
            }

            is Result.Success -> {
                val value = result.value
                    // Only a local source image is uploaded to the task's target. A remote one is
                    // referenced by its original URL at the inputTargetUrl step.
                    if(localImage) {
                        val inputStoreResult = fileStore.upload(
                            ImageAsset(imageUrl, null, Date()),
                            value.image.url,
                            value.image.headers,
                        )
                        // A failed image upload returns before the mask upload and before the
                        // process is started.
                        if (inputStoreResult is Result.Error) return Result.Error(
                            inputStoreResult.error.copy(message = "Image Upload failed. ${inputStoreResult.error.message}")
                        )
                    }

                    // The mask is always uploaded, because its reference below always points at
                    // value.mask.url.
                    when (
                        val maskStoreResult = fileStore.upload(
                            ImageAsset(maskImageUri, null, Date()),
                            value.mask.url,
                            value.mask.headers,
                        )
                    ) {
                        is Result.Error -> Result.Error(
                            maskStoreResult.error.copy(message = "Image Upload failed. ${maskStoreResult.error.message}")
                        )

                        is Result.Success -> {
                            Log.e("Test", "Completed the do ${result.value.mask.url}")
                            // For a local image this is the store target value.image.url. For a
                            // remote one it is the imageUrl the caller passed in.
                            val inputTargetUrl = if(localImage) value.image.url else imageUrl

                            val inputUploadRef = ImageRef(
                                uri = inputTargetUrl,
                                contentType = "image/jpeg"
                            )
                            val maskImageRef = ImageRef(
                                uri = value.mask.url,
                                contentType = "image/jpeg"
                            )

                            // This when is exhaustive, so adding an AspectRatio value needs a
                            // branch here. For example, HORIZONTAL gives 1536 and 1024, which is a
                            // 3:2 frame.
                            val outputSize = when(aspectRatio){
                                AspectRatio.HORIZONTAL -> OutputSize("1536", "1024")
                                AspectRatio.VERTICAL -> OutputSize("1024", "1536")
                                AspectRatio.SQUARE -> OutputSize("1024", "1024")
                            }

                            // On success the id from the earlier submit call is returned; nothing
                            // from this call's value is used.
                            when(
                                val taskSubmissionResult = aiService.startFenbetixProcess(
                                    taskId = value.taskId,
                                    parameters = FenbetixRequest(
                                        prompt = requestName,
                                        image = inputUploadRef,
                                        mask = maskImageRef,
                                        resolution = outputSize)
                                )
                            ) {
                                is Result.Error -> Result.Error( taskSubmissionResult.error.copy(
                                    message = "Failed to start process. ${taskSubmissionResult.error.message}",
                                ))
                                is Result.Success ->
                                    Result.Success(value = value.taskId)
                            }
                        }
                    }


            }
        }
    }

    companion object {
        private val FAILURE = Result.Error(
            ReminiError(
                3,
                category = ReminiError.Category.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                throwable = Throwable(),
                message = "Task Submit: File extension provider error"
            )
        )

        /**
         * This is one shared instance, so every early return hands back the same error object,
         * including a Throwable created once with the companion.
         */
        private val FAILURE2 = Result.Error(
            ReminiError(
                3,
                category = ReminiError.Category.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                throwable = Throwable(),
                message = "Task Submit: Image digest error"
            )
        )
    }
}
