/*
 * Payload of a successful video submission, shaped like SubmittedTaskEntity except that the id is
 * read from video_task_id.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SubmittedVideoTaskResultEntity(
    @Json(name = "video_task_id") val taskId: String,
    @Json(name = "upload_url") val uploadUrl: String,
    @Json(name = "upload_headers") val uploadHeaders: Map<String, String>
)
