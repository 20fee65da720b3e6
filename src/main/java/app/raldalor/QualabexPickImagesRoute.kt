/*
 * Names the pick-images destination; its result pairs a task with uploaded local images under path
 * "qualabex_pick_images_result_id".
 */
package app.raldalor

import app.navigation4.RouteScreen
import app.upload2.UploadModels
import app.lantelin.QualabexCheckpointFinetuningTask

object QualabexPickImagesRoute : RouteScreen<Pair<QualabexCheckpointFinetuningTask, List<UploadModels.UploadedLocalImageInfo>>>() {
    override val displayName = "qualabex_pick_images"
    override val route = displayName
    override val path = "${displayName}_result_id"
}
