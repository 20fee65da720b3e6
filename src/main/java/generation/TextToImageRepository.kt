/*
 * Declares the backend calls for image generation tasks; each call suspends and returns a Result
 * that carries a ReminiError on failure, so callers branch on the returned value.
 */
package generation

import app.error.ReminiError
import app.generation.model.AspectRatio
import app.generation.model.GalleryImage
import base.functional.Result
import com.dormevan.data.texttoimage.remote.entities.SubmitFenbeTixTaskEntity
import com.dormevan.data.texttoimage.remote.entities.SubmitSketch2ImageTaskEntity
import text2image.FenbeTixTask
import text2image.FenbetixTask
import text2image.Sketch2ImageTask
import text2image.SubmittedSketch2ImageTask
import text2image.SubmittedTask
import text2image.Text2ImageTask

/**
 * The backend's image generation tasks: text to image, variations, sketch to image and fenbetix,
 * their status, and the community gallery.
 */
interface TextToImageRepository {
    suspend fun getHomeGallery(): Result<ReminiError, List<GalleryImage>>

    /**
     * Yields the same Text2ImageTask type as getTaskStatus.
     */
    suspend fun getNoWatermarkTaskStatus(taskId: String): Result<ReminiError, Text2ImageTask>

    suspend fun getTaskStatus(taskId: String): Result<ReminiError, Text2ImageTask>

    suspend fun resubmitSketch2ImageProcess(taskId: String, parameters: Sketch2ImageTask): Result<ReminiError, Unit>

    /**
     * Takes the same FenbeTixTask parameters as startRemovalProcess; only the method called tells
     * the two operations apart.
     */
    suspend fun startFenbetixProcess(taskId: String, parameters: FenbeTixTask): Result<ReminiError, Unit>

    suspend fun startRemovalProcess(taskId: String, parameters: FenbeTixTask): Result<ReminiError, Unit>

    suspend fun startSketch2ImageProcess(taskId: String, parameters: Sketch2ImageTask): Result<ReminiError, Unit>

    /**
     * Returns FenbetixTask, which is a different type from the FenbeTixTask that the start methods
     * take.
     */
    suspend fun submitFenbetixTask(request: SubmitFenbeTixTaskEntity): Result<ReminiError, FenbetixTask>

    suspend fun submitSketch2ImageTask(request: SubmitSketch2ImageTaskEntity): Result<ReminiError, SubmittedSketch2ImageTask>

    /**
     * The endpoint choice comes with each call as useNoWatermarkEndpoint.
     */
    suspend fun submitText2ImageTask(
        prompt: String,
        aspectRatio: AspectRatio,
        useNoWatermarkEndpoint: Boolean,
    ): Result<ReminiError, SubmittedTask>

    /**
     * Takes the URL of an existing image along with a prompt and a style, unlike
     * submitText2ImageTask.
     */
    suspend fun submitVariant(
        originalImageUrl: String,
        aspectRatio: AspectRatio,
        prompt: String,
        style: String,
    ): Result<ReminiError, SubmittedTask>
}
