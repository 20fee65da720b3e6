package app.texttoimage.repositories

import com.dormevan.data.texttoimage.remote.entities.StartFenbeTixProcessEntity
import text2image.FenbeTixTask

class StartRemovalProcess(
    private val repository: TextToImageRepositoryImpl,
    private val taskId: String,
    private val task: FenbeTixTask,
) {
    /**
     * Shares StartFenbeTixProcessEntity with fenbetix; calling removeFenbeTix is what makes
     * this a removal.
     */
    suspend operator fun invoke() =
        repository.api.removeFenbeTix(
            taskId = taskId,
            process = StartFenbeTixProcessEntity.Companion.fromTask(task),
        )
}
