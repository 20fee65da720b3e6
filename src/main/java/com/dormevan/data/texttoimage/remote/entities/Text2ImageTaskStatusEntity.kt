/*
 * Status values of a task, where each constant is mapped through @Json to its lowercase JSON
 * string, such as "processing" for PROCESSING.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class Text2ImageTaskStatusEntity {
    @SerializedFieldName(name = "processing")
    PROCESSING,

    @SerializedFieldName(name = "completed")
    COMPLETED,

    @SerializedFieldName(name = "failed")
    FAILED
}
