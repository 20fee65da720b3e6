/*
 * Carries a video's size and length as plain integers, read from the JSON keys size and length.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class VideoMetadata(
    @SerializedFieldName(name = "size")
    val sizeInBytes: Int,
    @SerializedFieldName(name = "length")
    val lengthInSeconds: Int
)
