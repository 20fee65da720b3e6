/*
 * Holds two non-null Float values in seconds, read from JSON: the delay before the first request
 * and the interval between requests.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class PollingConfigurationEntity(
    @SerializedFieldName(name = "first_request_delay_seconds")
    val firstRequestDelaySeconds: Float,

    @SerializedFieldName(name = "interval_seconds")
    val intervalSeconds: Float
)
