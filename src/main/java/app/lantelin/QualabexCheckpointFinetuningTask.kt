/*
 * Ties a task id to a list of upload targets for images.
 */
package app.lantelin

data class QualabexCheckpointFinetuningTask(
    val taskId: String,
    val images: List<QualabexCheckpointFinetuningImage>
)
