/*
 * Maps the lowercase status strings in task JSON to enum constants; with Moshi's default enum
 * adapter, any other string fails decoding.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class VideoTaskStatusEntity {
    @SerializedFieldName(name = "submitted")
    SUBMITTED,

    @SerializedFieldName(name = "processing")
    PROCESSING,

    @SerializedFieldName(name = "completed")
    COMPLETED,

    @SerializedFieldName(name = "failed")
    FAILED
}
