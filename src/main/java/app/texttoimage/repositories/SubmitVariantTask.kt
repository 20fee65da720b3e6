/*
 * Requests a variation of an earlier result through api.submitVariation, converting the aspect
 * ratio with AspectRatioUtils.ratioText.
 */
package app.texttoimage.repositories

import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import com.dormevan.data.texttoimage.remote.entities.SubmitVariationEntity

class SubmitVariantTask(
    private val repository: TextToImageRepositoryImpl,
    private val taskId: String,
    private val aspectRatio: AspectRatio,
    private val prompt: String,
    private val variantId: String,
) {
    /**
     * Fields are renamed on the way out: taskId is sent as uri and variantId as seed, while the
     * prompt goes through unchanged.
     */
    suspend operator fun invoke() =
        repository.api.submitVariation(
            submitPrompt =
                SubmitVariationEntity(
                    uri = taskId,
                    aspectRatio = AspectRatioUtils.ratioText(aspectRatio),
                    prompt = prompt,
                    seed = variantId.toString(),
                ),
        )
}
