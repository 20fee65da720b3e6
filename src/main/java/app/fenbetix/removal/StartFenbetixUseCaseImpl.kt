package app.fenbetix.removal

import android.util.Log
import app.aiservice.AiService
import app.bytes.ByteProcessor
import app.error.ReminiError
import app.generation.model.AspectRatio
import app.imageasset.Asset.ImageAsset
import app.images.ImageSource
import app.fenbetix.FenbetixUseCase
import app.storage.FileStore
import base.functional.Result
import java.net.URL
import java.util.Date
import text2image.ImageRef
import text2image.FenbetixRequest
import text2image.FenbetixTaskInput
import text2image.MimeUrl
import text2image.OutputSize

/**
 * Service to generate a task for processing a job in the AI Service.
 */
internal class StartFenbetixUseCaseImpl(
    private val imageUploader: ByteProcessor,
    private val fileStore: FileStore,
    private val aiService: AiService,
    private val imageSource: ImageSource,
) : FenbetixUseCase {

    override suspend fun startFenbetix(
        requestName: String,
        imageUrl: String,
        localImage: Boolean,
        maskImageUri: String,
        aspectRatio: AspectRatio
    ): Result<ReminiError, String> {
        // URL(imageUrl) throws if imageUrl is not a well-formed URL, and this happens before any
        // image is loaded.
        Log.e("Test", "Doing the start ${URL(imageUrl).toURI()}")
        // Local images and remote images are read through different loaders. Any failure to load
        // or upload either image returns the same FAILURE2, so the error does not say which step
        // failed.
        val inputLoadedBytes = (if(localImage) imageSource.getJPEGLocalImage(imageUrl) else imageSource.getJPEGRemoteImage(imageUrl)) ?: return FAILURE2
        val inputUploadedUrl = imageUploader.process(inputLoadedBytes) ?: return FAILURE2
        val maskImageBytes=  imageSource.getJPEGLocalImage(maskImageUri) ?: return FAILURE2
        val maskUploadUrl = imageUploader.process(maskImageBytes) ?: return FAILURE2

        // A successful submit returns the task id plus an upload URL and headers for both the
        // input image and the mask.
        return when (
            val result = aiService.submitFenbetixTask(
                FenbetixTaskInput(
                    inputUploadedUrl = MimeUrl("image/jpeg", inputUploadedUrl),
                    maskUploadedUrl = MimeUrl("image/jpeg", maskUploadUrl)
                )
            )
        ) {
            is Result.Error -> {
                // The original error is kept, and its message is prefixed to name the failed call.
                val uploadError = result.error
                Result.Error(
                    uploadError.copy(message = "SubmitTask call failed. ${uploadError.message}"),
                )
            }

            is Result.Success -> {
                val value = result.value
                    // The input file is stored only for a local image. A remote image is later
                    // referenced by its own URL.
                    if(localImage)
                        fileStore.store(
                            ImageAsset(imageUrl, null, Date()),
                            value.inputUpload.url,
                            value.inputUpload.headers,
                        )

                    // The mask is always stored. A failure here stops the flow before the process
                    // is started.
                    when (
                        val maskStoreResult = fileStore.store(
                            ImageAsset(maskImageUri, null, Date()),
                            value.maskUpload.url,
                            value.maskUpload.headers,
                        )
                    ) {
                        is Result.Error -> Result.Error(
                            maskStoreResult.error.copy(message = "Image Upload failed. ${maskStoreResult.error.message}")
                        )

                        is Result.Success -> {
                            Log.e("Test", "Completed the do ${result.value.maskUpload.url}")
                            // This must agree with the localImage branch above, so the request
                            // points at the stored copy or the original remote URL.
                            val inputTargetUrl = if(localImage) value.inputUpload.url else imageUrl

                            val inputUploadRef = ImageRef(
                                uri = inputTargetUrl,
                                mimeType = "image/jpeg"
                            )
                            val maskImageRef = ImageRef(
                                uri = value.maskUpload.url,
                                mimeType = "image/jpeg"
                            )

                            // Sizes are width then height, passed as strings. For example,
                            // landscape is 1536×1024, a 3:2 ratio.
                            val outputSize = when(aspectRatio){
                                AspectRatio.LANDSCAPE -> OutputSize("1536", "1024")
                                AspectRatio.PORTRAIT -> OutputSize("1024", "1536")
                                AspectRatio.SQUARE -> OutputSize("1024", "1024")
                            }

                            // On success, the caller gets the task id from the submit step.
                            when(
                                val taskSubmissionResult = aiService.startFenbetixProcess(
                                    taskId = value.taskId,
                                    job = FenbetixRequest(
                                        name = requestName,
                                        inputImage = inputUploadRef,
                                        maskImage = maskImageRef,
                                        outputSize = outputSize)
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
                kind = ReminiError.Kind.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                cause = Throwable(),
                message = "Task Submit: File extension provider error"
            )
        )

        /**
         * The shared instance creates its cause once, when the class is initialised, so every
         * return carries that same Throwable.
         */
        private val FAILURE2 = Result.Error(
            ReminiError(
                3,
                kind = ReminiError.Kind.TASK_NOT_STARTED,
                domain = ReminiError.Domain.IO,
                cause = Throwable(),
                message = "Task Submit: Image digest error"
            )
        )
    }
}
