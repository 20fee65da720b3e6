/*
 * Holds a timezone's seconds value, name and daylight-saving flag, mapped to the JSON keys
 * seconds, name and daylight_saving.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PicoNetworkTimezoneInfo constructor(
    @Json(name = "seconds")
    val seconds: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "daylight_saving")
    val daylightSaving: Boolean
)
