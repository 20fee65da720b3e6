/*
 * Output of a task: thumbnail, input URL, expiry time and the list of produced results, all
 * optional and null when absent.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class TaskOutputEntity(
    @Json(name = "thumbnail_url")
    val thumbnailUrl: String? = null,
    @Json(name = "outputs")
    val outputs: List<TaskResultEntity>? = null,
    @Json(name = "expire_at")
    val expirationDate: Date? = null,
    @Json(name = "input_url")
    val inputUrl: String? = null
)
