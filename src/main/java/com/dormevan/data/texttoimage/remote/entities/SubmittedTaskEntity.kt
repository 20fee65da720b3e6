/*
 * Moshi-parsed reply to a submitted task, holding the task id plus the URL and header map to use
 * for the upload.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SubmittedTaskEntity(
    @Json(name = "task_id")
    val taskId: String,
    @Json(name = "upload_url")
    val uploadUrl: String,
    @Json(name = "upload_headers")
    val uploadHeaders: Map<String, String>
)
