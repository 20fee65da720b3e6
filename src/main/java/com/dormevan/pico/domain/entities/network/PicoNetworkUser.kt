package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the Pico user data
 *
 * @property ids a map that contains the user ids.
 * @property info some info about the user
 * @property additionalInfo some additional info about the user. The format of this map is an
 * arbitrary Json.
 */
@JsonClass(generateAdapter = true)
data class PicoNetworkUser(
    @Json(name = "ids") val ids: Map<String, String>,
    @Json(name = "info") val info: PicoNetworkBaseUserInfo,
    @Json(name = "additional_info") val additionalInfo: Map<String, Any>
)
