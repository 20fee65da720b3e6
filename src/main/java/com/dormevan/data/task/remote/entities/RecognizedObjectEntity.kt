/*
 * Pairs an object's input_url and output_url, both required non-null strings.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RecognizedObjectEntity(
    @Json(name = "input_url")
    val inputUrl: String,
    @Json(name = "output_url")
    val outputUrl: String,
)
