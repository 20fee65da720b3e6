package app.texttoimage.repositories

import com.dormevan.data.texttoimage.remote.entities.StartFenbeTixProcessEntity
import text2image.FenbeTixTask

class StartFenbetixProcess(
    private val repository: TextToImageRepositoryImpl,
    private val taskId: String,
    private val task: FenbeTixTask,
) {
    /**
     * Builds the same body as StartRemovalProcess; only the endpoint, processFenbeTix, differs.
     */
    suspend operator fun invoke() =
        repository.api.processFenbeTix(
            taskId = taskId,
            process = StartFenbeTixProcessEntity.Companion.fromTask(task),
        )
}
