/*
 * Holds a task result's input and output URLs, both non-null strings read from input_url and
 * output_url.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class VideoTaskOutputEntity(
    @SerializedFieldName(name = "input_url")
    val inputUrl: String,
    @SerializedFieldName(name = "output_url")
    val outputUrl: String,
)
