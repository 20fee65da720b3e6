/*
 * Starts Sketch2Image processing for taskId by posting a body that
 * StartSketch2ImageProcessEntity.fromTask builds from the Sketch2ImageTask, imported here as
 * NonBackupIdStorage.
 */
package app.texttoimage.repositories

import com.dormevan.data.texttoimage.remote.entities.StartSketch2ImageProcessEntity
import text2image.Sketch2ImageTask as NonBackupIdStorage

class StartSketch2ImageProcess(
    private val repository: TextToImageRepositoryImpl,
    private val taskId: String,
    private val storage: NonBackupIdStorage,
) {
    suspend operator fun invoke() =
        repository.api.processSketch2Image(
            taskId = taskId,
            process = StartSketch2ImageProcessEntity.Companion.fromTask(storage),
        )
}
