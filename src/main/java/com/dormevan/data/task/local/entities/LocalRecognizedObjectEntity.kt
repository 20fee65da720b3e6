/*
 * Moshi-mapped pair of input and output URLs for one recognized object.
 */
package com.dormevan.data.task.local.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class LocalRecognizedObjectEntity(
    @Json(name = "input_url")
    val inputUrl: String,

    @Json(name = "output_url")
    val outputUrl: String,
)
