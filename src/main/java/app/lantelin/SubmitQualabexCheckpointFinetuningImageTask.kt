/*
 * Describes one image to submit by its content type and MD5 string.
 */
package app.lantelin

data class SubmitQualabexCheckpointFinetuningImageTask(
    val imageContentType: String,
    val imageMD5: String
)
