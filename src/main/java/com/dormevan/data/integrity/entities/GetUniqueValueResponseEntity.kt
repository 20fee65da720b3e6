/*
 * Holds the single string decoded from a JSON object's unique_value key; the companion adapter
 * reads and writes it.
 */
package com.dormevan.data.integrity.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
/**
 * Response carrying a unique value.
 */
data class GetUniqueValueResponseEntity(
    @Json(name = "unique_value") val uniqueValue: String
)
