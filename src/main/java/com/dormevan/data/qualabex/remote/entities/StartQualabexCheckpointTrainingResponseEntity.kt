/*
 * Holds an optional queue name; the @JsonClass flag makes Moshi use
 * StartQualabexCheckpointTrainingResponseEntityJsonAdapter instead of reflection.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class StartQualabexCheckpointTrainingResponseEntity(
    @Json(name = "queue") val queue: String? = null
)
