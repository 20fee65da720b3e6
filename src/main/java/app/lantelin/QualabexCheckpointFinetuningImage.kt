/*
 * Holds an upload URL and a map of header names to values.
 */
package app.lantelin

data class QualabexCheckpointFinetuningImage(
    val uploadUrl: String,
    val uploadHeaders: Map<String, String>
)
