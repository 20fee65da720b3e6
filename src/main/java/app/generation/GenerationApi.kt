package app.generation

import app.error.ReminiError
import base.functional.Result
import image.format.ImageFormat.JpgFormat

interface GenerationApi {
    /**
     * Returns a Result holding either a ReminiError or a String. Model defaults to "Dawn-AI".
     */
    suspend fun createTask(
        prompt: String,
        imageFormat: JpgFormat,
        maxDimension: Long?,
        model: String = "Dawn-AI"
    ): Result<ReminiError, String>

    /**
     * Takes no id, so the string from createTask is not passed here.
     */
    suspend fun fetchResult(): Result<ReminiError, String>
}
