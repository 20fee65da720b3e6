/*
 * Polls a task's current state by calling repository.api.getTask with taskId.
 */
package app.texttoimage.repositories

class TaskStatusFetch(
    private val repository: TextToImageRepositoryImpl,
    private val taskId: String,
) {
    suspend operator fun invoke() = repository.api.getTask(taskId)
}
