/*
 * Carries one event: its id, timestamps, app, user, type and free-form data. requestTimestamp,
 * type and data are vars, so they can change after construction.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PicoNetworkEvent constructor(
    @Json(name = "id")
    val id: String,
    @Json(name = "timestamp")
    val timestamp: Double,
    @Json(name = "request_timestamp")
    var requestTimestamp: Double,
    @Json(name = "app")
    val app: String,
    @Json(name = "user")
    val user: PicoNetworkUser,
    @Json(name = "type")
    var type: String,
    @Json(name = "data")
    var data: Any?
)
