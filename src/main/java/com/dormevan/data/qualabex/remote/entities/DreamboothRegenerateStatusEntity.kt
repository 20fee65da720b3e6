/*
 * Enum of the four regenerate task statuses, each matched to its lowercase JSON string by its
 * @Json name.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class DreamboothRegenerateStatusEntity {
    @Json(name = "processing")
    PROCESSING,

    @Json(name = "completed")
    COMPLETED,

    @Json(name = "failed")
    FAILED,

    @Json(name = "submitted")
    SUBMITTED,
}
