/*
 * Wraps a list of QualabexGalleryImage entries as a task's result.
 */
package app.lantelin

data class QualabexCheckpointTaskResult(val gallery: List<QualabexGalleryImage>)
