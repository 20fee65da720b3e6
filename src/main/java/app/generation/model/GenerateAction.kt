/*
 * Names the two generation actions: producing an image or a tag.
 */
package app.generation.model

enum class GenerateAction {
    GENERATE_IMAGE,
    GENERATE_TAG
}
