/*
 * Converts one remote checkpoint task entity into the domain QualabexCheckpointTask each time it
 * is invoked as a function. The status enum is mapped one to one. The optional result is rebuilt
 * image by image into gallery entries. The estimated remaining training time is passed through
 * unchanged.
 */
package app.evsatro

import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import app.lantelin.TaskStatus
import app.lantelin.QualabexCheckpointTask
import app.lantelin.QualabexCheckpointTaskResult
import app.lantelin.QualabexGalleryImage
import com.dormevan.data.qualabex.remote.entities.QualabexCheckpointStatusEntity
import com.dormevan.data.qualabex.remote.entities.QualabexCheckpointTaskEntity

class CheckpointTaskMapper(private val task: QualabexCheckpointTaskEntity) : () -> QualabexCheckpointTask {

    override fun invoke(): QualabexCheckpointTask {
        // Throws NullPointerException when the entity has no status; the when needs no else
        // because all four entity states are listed.
        val status = when (task.status!!) {
            QualabexCheckpointStatusEntity.SUBMITTED -> TaskStatus.SUBMITTED
            QualabexCheckpointStatusEntity.PROCESSING -> TaskStatus.PROCESSING
            QualabexCheckpointStatusEntity.COMPLETED -> TaskStatus.COMPLETED
            QualabexCheckpointStatusEntity.FAILED -> TaskStatus.FAILED
        }

        // A missing result stays null, a missing gallery becomes an empty list, and an image
        // without an aspect ratio string falls back to SQUARE.
        val taskResult = task.result?.let { taskResultEntity ->
            val galleryImages = taskResultEntity.gallery?.map { galleryImageEntity ->
                QualabexGalleryImage(
                    url = galleryImageEntity.url,
                    title = galleryImageEntity.title,
                    subject = galleryImageEntity.subject,
                    style = galleryImageEntity.style,
                    aspectRatio = galleryImageEntity.aspectRatio?.let { aspectRatio ->
                        AspectRatioUtils.parseAspectRatio(aspectRatio)
                    } ?: AspectRatio.SQUARE,
                    packId = galleryImageEntity.packId,
                )
            }?.toList().orEmpty()

            QualabexCheckpointTaskResult(
                gallery = galleryImages,
            )
        }

        return QualabexCheckpointTask(
            status = status,
            result = taskResult,
            estimatedTrainingTimeRemaining = task.estimatedTrainingTimeRemaining,
        )
    }
}
