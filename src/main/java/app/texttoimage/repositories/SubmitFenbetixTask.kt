/*
 * Submits a fenbetix job as a single request that carries two image references, the source image
 * and its mask, each mapped into the same entity type.
 */
package app.texttoimage.repositories

import com.dormevan.data.texttoimage.remote.entities.SubmitFenbeTixImageTaskEntity
import com.dormevan.data.texttoimage.remote.entities.SubmitFenbeTixTaskEntity
import text2image.FenbeTixSubmission

class SubmitFenbetixTask(
    private val repository: TextToImageRepositoryImpl,
    private val submission: FenbeTixSubmission,
) {
    /**
     * Each pair maps its name to sourceImageId and its value to sourceImageUrl; image and mask
     * share this mapping, so swapping them only changes which slot each fills.
     */
    suspend operator fun invoke() =
        repository.api.submitFenbeTix(
            body =
                SubmitFenbeTixTaskEntity(
                    image =
                        SubmitFenbeTixImageTaskEntity(
                            sourceImageId = submission.image.name,
                            sourceImageUrl = submission.image.value,
                        ),
                    mask =
                        SubmitFenbeTixImageTaskEntity(
                            sourceImageId = submission.mask.name,
                            sourceImageUrl = submission.mask.value,
                        ),
                ),
        )
}
