package app.texttoimage.repositories

import com.dormevan.data.texttoimage.remote.entities.SubmitSketch2ImageImageTaskEntity
import com.dormevan.data.texttoimage.remote.entities.SubmitSketch2ImageTaskEntity
import text2image.Sketch2ImageTask

class SubmitSketch2ImageTask(
    private val repository: TextToImageRepositoryImpl,
    private val task: Sketch2ImageTask,
) {
    /**
     * Only the feature pair is sent: its name becomes sourceImageId and its value sourceImageUrl.
     * Unlike fenbetix, no mask is submitted.
     */
    suspend operator fun invoke() =
        repository.api.submitSketch2Image(
            body =
                SubmitSketch2ImageTaskEntity(
                    image =
                        SubmitSketch2ImageImageTaskEntity(
                            sourceImageId = task.feature.name,
                            sourceImageUrl = task.feature.value,
                        ),
                ),
        )
}
