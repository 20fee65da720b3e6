/*
 * Submits a text prompt for image generation, sending the aspect ratio as the text that
 * AspectRatioUtils.ratioText produces.
 */
package app.texttoimage.repositories

import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import com.dormevan.data.texttoimage.remote.entities.SubmitPromptEntity

class SubmitText2ImageTask(
    private val repository: TextToImageRepositoryImpl,
    private val prompt: String,
    private val aspectRatio: AspectRatio,
    private val enabled: Boolean,
) {
    /**
     * The enabled flag goes out as useDreamboothCheckpoint, and the prompt is sent unchanged, so
     * an empty prompt is sent as is.
     */
    suspend operator fun invoke() =
        repository.api.submitPrompt(
            submitPrompt =
                SubmitPromptEntity(
                    prompt = prompt,
                    aspectRatio = AspectRatioUtils.ratioText(aspectRatio),
                    useDreamboothCheckpoint = enabled,
                ),
        )
}
