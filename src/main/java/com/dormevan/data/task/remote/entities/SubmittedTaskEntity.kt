/*
 * Task submission reply: the new task id plus the upload URL and headers for sending its input.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SubmittedTaskEntity(
    @Json(name = "task_id") val taskId: String,
    @Json(name = "upload_url") val uploadUrl: String,
    @Json(name = "upload_headers") val uploadHeaders: Map<String, String>
)
