/*
 * Carries the prompt, output and prompt images, and an optional collage result.
 */
package text2image

data class Text2ImageTaskOutput (
    val prompt: String,
    val outputImages: List<Text2ImageTaskResult>,
    val outputPromptImages: List<Text2ImageTaskResult>,
    val collage: Text2ImageTaskResult?
) {
}
