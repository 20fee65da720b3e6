/*
 * Posts a Sketch2Image process request for taskId, with a body that
 * StartSketch2ImageProcessEntity.fromTask builds from the stored task.
 */
package app.texttoimage.repositories

import com.dormevan.data.texttoimage.remote.entities.StartSketch2ImageProcessEntity
import text2image.Sketch2ImageTask as NonBackupIdStorage

class ResubmitSketch2ImageProcess(
    private val repository: TextToImageRepositoryImpl,
    private val taskId: String,
    private val storage: NonBackupIdStorage,
) {
    /**
     * Request body and endpoint are the same as in StartSketch2ImageProcess.
     */
    suspend operator fun invoke() =
        repository.api.processSketch2Image(
            taskId = taskId,
            process = StartSketch2ImageProcessEntity.Companion.fromTask(storage),
        )
}
