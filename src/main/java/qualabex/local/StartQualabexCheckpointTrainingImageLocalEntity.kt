/*
 * Serializable image entry giving a URI string and its content type.
 */
package qualabex.local

import kotlinx.serialization.Serializable

@Serializable
data class StartQualabexCheckpointTrainingImageLocalEntity(
    val uri: String,
    val contentType: String,
)
