/*
 * Turns a list of local image URI strings into a finetuning task with uploaded images. Each URI is
 * read as a JPEG and digested, and the digests are submitted to the repository to create a task.
 * Each image is then uploaded to the URL and headers that the response gives for its index.
 * onSuccessfulTaskCreation fires once with the task id before any upload, and onImageUploadSuccess
 * fires once per uploaded image. Any failure returns an error and stops later steps, and success
 * returns the task response paired with the local image info.
 */
package app.galdarel

import android.util.Log
import app.error.ReminiError as PodiumError
import app.upload2.UploadModels
import app.upload2.UploadModels.UploadedLocalImageInfo as UpUploadedLocalImageInfo
import app.lantelin.SubmitQualabexCheckpointFinetuningImageTask
import app.lantelin.SubmitQualabexCheckpointFinetuningTask
import app.lantelin.QualabexCheckpointFinetuningTask
import base.functional.Result
import digest.DigestProcessor as ImageDigestProcessor
import explore.imageasset.ImageAssetStatus
import app.images.ImageReaderProvider
import app.filestore.FileStore
import java.util.Date
import qualabex.QualabexRepositoryImpl

internal class ImageUploadToFinetuneUseCaseImpl constructor(
    private val getImageDigestUseCase: ImageDigestProcessor,
    private val imageUploadManager: FileStore,
    private val imageUploadService: QualabexRepositoryImpl,
    private val imageReaderProvider: ImageReaderProvider
) : UploadModels {
    override suspend fun uploadImages(
        localImageUriStrings: List<String>,
        onImageUploadSuccess: () -> Unit,
        onSuccessfulTaskCreation: (String) -> Unit
    ): Result<PodiumError, Pair<QualabexCheckpointFinetuningTask, List<UpUploadedLocalImageInfo>>> {
        // Entries are kept in input order, because the upload loop later pairs each one with the
        // response image at the same index.
        val localImageUploadInfo = arrayListOf<UpUploadedLocalImageInfo>()
        // 1. Details of job
        localImageUriStrings.forEach { localImageUri ->
            val localImageFileDescriptor =
                imageReaderProvider.getJPEGLocalImage(localImageUri) ?: return@forEach
            val md5DigestOfImage =
                getImageDigestUseCase.process(localImageFileDescriptor) ?: return@forEach
            localImageUploadInfo += UpUploadedLocalImageInfo(
                localUrl = localImageUri,
                localMD5Digest = md5DigestOfImage
            )
        }

        // For example, 5 URIs with one unreadable give 4 entries, so the shared digest error is
        // returned before the service is contacted; an empty input list passes (0 equals 0) and
        // submits a task with no images.
        if (localImageUploadInfo.size != localImageUriStrings.size) {
            return imageDigestError
        }

        // Only the content type and digest of each image are sent at this step; the image bytes go
        // in the upload step.
        val submitQualabexCheckpointFinetuningTask = SubmitQualabexCheckpointFinetuningTask(
            images = localImageUploadInfo.map { localImageUploadInfo ->
                SubmitQualabexCheckpointFinetuningImageTask(
                    imageContentType = localImageUploadInfo.localContentType,
                    imageMD5 = localImageUploadInfo.localMD5Digest
                )
            }
        )
        val submitTaskResponse =
            imageUploadService.submitQualabexCheckpointFinetuningTask(task = submitQualabexCheckpointFinetuningTask)
        // The copy keeps every other field of the repository error and only prefixes its message.
        if (submitTaskResponse is Result.Error) {
            return Result.Error(
                submitTaskResponse.error.copy(
                    message = "SubmitTask call failed. " + submitTaskResponse.error.message
                )
            )
        }
        // The cast relies on the Error case having returned just above.
        val submitTaskResponseValue = (submitTaskResponse as Result.Success).value
        // The task id reaches the caller before any upload, so the caller has it even if an upload
        // fails later.
        onSuccessfulTaskCreation.invoke(submitTaskResponseValue.taskId)
        // 2. Upload Images
        localImageUploadInfo.forEachIndexed { index, localImageUploadInfo ->
            val imageUploadResult = imageUploadManager.upload(
                ImageAssetStatus.ImageAsset(
                    contentUrl = localImageUploadInfo.localUrl,
                    folder = null,
                    dateAdded = Date()
                ),
                submitTaskResponseValue.images[index].uploadUrl,
                submitTaskResponseValue.images[index].uploadHeaders
            )
            // The first failed upload ends the method, so images before it stay uploaded and later
            // ones are not tried.
            if (imageUploadResult is Result.Error) {
                Log.e(
                    "Test",
                    "Image Upload failed. " + imageUploadResult.error.message
                )
                return Result.Error(
                    imageUploadResult.error.copy(
                        message = "Image Upload failed. " + imageUploadResult.error.message
                    )
                )
            }
            // With 3 images and no failures this runs 3 times, once after each upload, so it can
            // drive a progress count.
            onImageUploadSuccess.invoke()
        }
        Log.e("Test", "Completed the do " + submitTaskResponseValue.taskId)

        return Result.Success(
            Pair(
                submitTaskResponseValue,
                localImageUploadInfo
            )
        )
    }

    companion object {
        /**
         * A single shared instance is returned for every read or digest failure, whichever image
         * caused it.
         */
        private val imageDigestError = Result.Error(
            PodiumError(
                3,
                PodiumError.Category.TASK_NOT_STARTED,
                PodiumError.Domain.IO,
                Throwable(),
                "Task Submit: Image digest error"
            )
        )

        private val fileExtensionProviderError = Result.Error(
            PodiumError(
                3,
                PodiumError.Category.TASK_NOT_STARTED,
                PodiumError.Domain.IO,
                Throwable(),
                "Task Submit: File extension provider error"
            )
        )
    }
}
