/*
 * Task lifecycle states mapped from lowercase JSON strings; any other string fails Moshi's default
 * enum adapter.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class TaskStatusEntity {
    @Json(name = "submitted")
    SUBMITTED,
    @Json(name = "processing")
    PROCESSING,
    @Json(name = "completed")
    COMPLETED,
    @Json(name = "failed")
    FAILED,
    @Json(name = "exported")
    EXPORTED,
}
