/*
 * One produced output: its URL and the objects recognized in it.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class TaskResultEntity(
    @Json(name = "url")
    val url: String,
    @Json(name = "recognized_objects")
    val recognizedObjects: List<RecognizedObjectEntity>,
)
