/*
 * Wraps a successful video task submission reply and tags it with the success type.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SubmitVideoTaskSuccessResponse(
    @Json(name = "result") val result: SubmittedVideoTaskResultEntity
) : SubmittedVideoTaskEntity(
    type = "success"
)
