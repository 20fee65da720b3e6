/*
 * Groups the content type and MD5 entries for all images submitted together.
 */
package app.lantelin

data class SubmitQualabexCheckpointFinetuningTask(val images: List<SubmitQualabexCheckpointFinetuningImageTask>)
