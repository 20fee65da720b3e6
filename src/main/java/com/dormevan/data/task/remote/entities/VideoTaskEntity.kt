/*
 * Pairs a task status with a result that is null when the JSON omits it or sends null.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class VideoTaskEntity(
    @SerializedFieldName(name = "status")
    val status: VideoTaskStatusEntity,
    @SerializedFieldName(name = "result")
    val result: VideoTaskOutputEntity?
)
