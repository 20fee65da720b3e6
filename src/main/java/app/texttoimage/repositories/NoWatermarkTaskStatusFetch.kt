/*
 * Fetches a task's export state by calling repository.api.exportTask with taskId.
 */
package app.texttoimage.repositories

class NoWatermarkTaskStatusFetch(
    private val repository: TextToImageRepositoryImpl,
    private val taskId: String,
) {
    suspend operator fun invoke() = repository.api.exportTask(taskId)
}
