/*
 * A prompt plus a list of images, each a URI with a content type.
 */
package app.lantelin

data class StartQualabexCheckpointTraining(
    val prompt: String,
    val images: List<StartQualabexCheckpointTrainingImage>
)
