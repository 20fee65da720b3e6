/*
 * Serializable body holding a prompt and images for starting checkpoint training.
 */
package qualabex.local

import kotlinx.serialization.Serializable

@Serializable
data class StartQualabexCheckpointTrainingBodyLocalEntity(
    val prompt: String,
    val images: List<StartQualabexCheckpointTrainingImageLocalEntity>,
)
