/*
 * One utilization sample: a required timestamp string and an optional numeric value that defaults
 * to null.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DreamboothTrainingUtilizationEntity(
    @Json(name = "timestamp")
    val timestamp: String,
    @Json(name = "value")
    val value: Double? = null,
)
