package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The base info Pico sends about the user with every event. is_baseline and is_free may be null;
 * every other field is required.
 */
@JsonClass(generateAdapter = true)
data class PicoNetworkBaseUserInfo constructor(
    @Json(name = "country")
    val country: String,
    @Json(name = "language")
    val language: String,
    @Json(name = "app_language")
    val appLanguage: String,
    @Json(name = "locale")
    val locale: String,
    @Json(name = "app_version")
    val appVersion: String,
    @Json(name = "bundle_version")
    val bundleVersion: String,
    @Json(name = "installed_before_pico")
    val installedBeforePico: Boolean,
    @Json(name = "is_baseline")
    val isBaseline: Boolean?,
    @Json(name = "is_free")
    val isFree: Boolean?,
    @Json(name = "timezone")
    val timezone: PicoNetworkTimezoneInfo,
    @Json(name = "device")
    val device: PicoNetworkDeviceInfo,
    @Json(name = "experiment")
    val experiment: Map<String, Int>
)
