/*
 * Turns a remote text-to-image task entity into the domain task. The entity's status becomes a
 * numeric code. Missing output fields are replaced with empty defaults, and image entries are
 * converted by the shared image-result mapper.
 */
package app.texttoimage

import com.dormevan.data.texttoimage.remote.entities.Text2ImageTaskEntity
import com.dormevan.data.texttoimage.remote.entities.Text2ImageTaskStatusEntity
import text2image.Text2ImageTask
import text2image.Text2ImageTaskOutput

internal class TaskStateMapper(private val taskEntity: Text2ImageTaskEntity) : () -> Text2ImageTask {
    override fun invoke(): Text2ImageTask {
        // A null status throws from invoke. The when has no else branch, so a new status constant
        // must be mapped here before this compiles. A null result stays null, a missing prompt
        // becomes "", missing image lists become empty lists, and a missing collage stays null.
        return Text2ImageTask(
            // 1 = processing, 2 = completed, 3 = failed
            status = when (taskEntity.status!!) {
                Text2ImageTaskStatusEntity.PROCESSING -> 1
                Text2ImageTaskStatusEntity.COMPLETED -> 2
                Text2ImageTaskStatusEntity.FAILED -> 3
            },
            result = taskEntity.result?.let { e ->
                Text2ImageTaskOutput(
                    prompt = e.inputPrompt ?: "",
                    outputImages = e.outputImages?.let { images -> images.map { it.toImageResult() } } ?: emptyList(),
                    outputPromptImages = e.outputPromptImages?.let { images -> images.map { it.toImageResult() } } ?: emptyList(),
                    collage = e.collage?.let { c -> c.toImageResult() }
                )
            }
        )
    }
}
