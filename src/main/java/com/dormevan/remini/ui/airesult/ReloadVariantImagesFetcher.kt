/*
 * Fetches the status of the model's current task for the variant reload by casting aiService to
 * TextToImageRepositoryImpl; any other implementation makes the cast throw.
 */
package com.dormevan.remini.ui.airesult

import app.error.ReminiError
import base.functional.Result
import app.texttoimage.repositories.TextToImageRepositoryImpl
import text2image.Text2ImageTask

class ReloadVariantImagesFetcher(private val model: AIResultViewModel) {
    suspend operator fun invoke(): Result<ReminiError, Text2ImageTask?> {
        return (model.aiService as TextToImageRepositoryImpl).getTaskStatus(model.taskId)
    }
}
