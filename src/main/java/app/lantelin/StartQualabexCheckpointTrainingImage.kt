/*
 * Pairs an image's URI string with its content type string.
 */
package app.lantelin

data class StartQualabexCheckpointTrainingImage(
    val uri: String,
    val contentType: String
)
