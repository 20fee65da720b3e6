/*
 * Holds a device's Android version, screen size and platform, read from and written to JSON under
 * snake_case keys.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PicoNetworkDeviceInfo constructor(
    @Json(name = "android_version")
    val androidVersion: String,
    @Json(name = "screen_size")
    val screenSize: Double,
    @Json(name = "platform")
    val platform: String
)
