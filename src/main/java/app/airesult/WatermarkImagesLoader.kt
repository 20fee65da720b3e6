/*
 * Fetches the watermark-free output of the view model's task with retries and, once the task has
 * completed, replaces the view model's image lists and collage URL.
 */
package app.airesult

import app.airesult.AIResultState.ResultImage as GeneratedImageUrl
import base.functional.Result
import base.retry.retryWithBackoff
import com.dormevan.remini.ui.airesult.AIResultViewModel
import text2image.Text2ImageTask.Status
import text2image.Text2ImageTask

class WatermarkImagesLoader(private val model: AIResultViewModel) {

    suspend fun load() {
        // The helper gets the status call, a check that is true only for COMPLETED or
        // FAILED_CONTENT_REJECTED tasks, and an error read only from Result.Error.
        val result = retryWithBackoff(
            maxRetries = 150,
            initialDelay = 200L,
            maxDelay = 3000L,
            factor = 1.1,
            block = {
                model.aiService.getNoWatermarkTaskStatus(model.taskId)
            },
            shouldRetry = { result ->
                val task = (result as? Result.Success)?.value as? Text2ImageTask
                task?.status == Status.COMPLETED || task?.status == Status.FAILED_CONTENT_REJECTED
            },
            getError = { result ->
                (result as? Result.Error)?.error
            }
        )
        // Any non-success or non-COMPLETED outcome leaves the view model's fields unchanged.
        if (result is Result.Success) {
            val completedTask = result.value as? Text2ImageTask
            if (completedTask?.status == Status.COMPLETED) {
                // GeneratedImageUrl is the aliased ResultImage, built without a local address;
                // missing output gives an empty list.
                model.downloadableResultImages = completedTask?.result?.outputImages?.map { 
                    GeneratedImageUrl(it.url, null) 
                } ?: emptyList()
                model.downloadablePromptImages = completedTask?.result?.outputImages?.map {
                    GeneratedImageUrl(it.promptUrl, null) 
                } ?: emptyList()
                model.resultImages = model.downloadableResultImages
                model.promptImages = model.downloadablePromptImages
                // The collage URL falls back to an empty string.
                model.collageUrl = completedTask?.result?.collage?.url ?: ""
            }
        }
    }
}
