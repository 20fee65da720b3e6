/*
 * Models the image generation screen as either Ready or GeneratingImages. Both share the prompt,
 * the daily free and premium generation limits and the aspect ratio, and only GeneratingImages
 * adds progress and a loading message.
 */
package app.qualabex

import app.generation.model.AspectRatio

/**
 * Each subclass overrides the open properties and also passes them to the base constructor, so
 * values read through GenerationState and through the subclass agree.
 */
sealed class GenerationState(
    open val prompt: String,
    open val maxFreeDailyImageGenerations: Int,
    open val maxPremiumDailyImageGenerations: Int,
    open val currentAspectRatio: AspectRatio,
) {
    data class Ready(
        override val prompt: String,
        override val maxFreeDailyImageGenerations: Int,
        override val maxPremiumDailyImageGenerations: Int,
        override val currentAspectRatio: AspectRatio,
    ) : GenerationState(
        prompt = prompt,
        maxFreeDailyImageGenerations = maxFreeDailyImageGenerations,
        maxPremiumDailyImageGenerations = maxPremiumDailyImageGenerations,
        currentAspectRatio = currentAspectRatio,
    )

    data class GeneratingImages(
        override val prompt: String,
        override val maxFreeDailyImageGenerations: Int,
        override val maxPremiumDailyImageGenerations: Int,
        override val currentAspectRatio: AspectRatio,
        val progress: Float,
        val loadingMessage: String,
    ) : GenerationState(
        prompt = prompt,
        maxFreeDailyImageGenerations = maxFreeDailyImageGenerations,
        maxPremiumDailyImageGenerations = maxPremiumDailyImageGenerations,
        currentAspectRatio = currentAspectRatio,
    )
}
