/*
 * Records that one result image was shared, passing the model's prompt and task id, the image
 * index, an empty title, no strength or request time, the after-inference entry point and the
 * current artwork type.
 */
package com.dormevan.remini.ui.airesult

import app.analytics4.EntryPoint
import app.ui.ViewUtils.Companion.asTextValue
import app.upload2.ImageSharedHandler as OnImageSharedUseCase

class ShareImageJob(private val model: AIResultViewModel, private val index: Int) {
    /**
     * generationType is 2 when the model came from Qualabex and 3 otherwise.
     */
    suspend operator fun invoke() {
        (model.onImageSharedUseCase as OnImageSharedUseCase).onImageShared(
            promptOption = model.prompt,
            aiTitle = "",
            taskId = model.taskId.asTextValue(),
            promptStrength = null,
            requestedAt = null,
            imageIndex = index,
            entryPoint = EntryPoint.AFTER_INFERENCE,
            artworkType = model.viewModelState.artworkType,
            generationType = if (model.isFromQualabex) 2 else 3
        )
    }
}
