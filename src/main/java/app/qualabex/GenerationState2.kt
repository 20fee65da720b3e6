/*
 * Holds the state of avatar generation; ReadyState carries the pack title, the generated image
 * models and an optional processing task.
 */
package app.qualabex

import app.airesult.ProcessImageTask
import app.qualabex.AvatarImageUIModel as AvatarImageUiModel

sealed class GenerationState2 {
    data class ReadyState(
        val packTitle: String?,
        val generatedImages: List<AvatarImageUiModel>,
        val processImageTask: ProcessImageTask?,
    ) : GenerationState2() {
        /**
         * Prints as Ready(...) instead of the data class's default ReadyState(...).
         */
        override fun toString(): String =
            "Ready(packTitle=$packTitle, generatedImages=$generatedImages, processImageTask=$processImageTask)"
    }
}
