/*
 * Task result that Moshi reads from JSON: one URL plus a list of recognized objects, each an
 * input/output URL pair.
 */
package com.dormevan.data.task.local.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class LocalTaskResultEntity(
    @Json(name = "url")
    val url: String,

    @Json(name = "recognized_objects")
    val recognizedObjects: List<LocalRecognizedObjectEntity>
)
