/*
 * Declares the suspending upload call for a PicoNetworkPacket, whose Result is typed with a
 * NetworkError over ErrorResponse and a SuccessResponse. It also declares the two response bodies
 * with their JSON key names.
 */
package com.dormevan.pico.domain.uploader.internal.network

import base.functional.Result
import com.dormevan.base.networking.NetworkError
import com.dormevan.pico.domain.uploader.internal.network.entities.PicoNetworkPacket
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Pico network interface
 */

internal interface PicoNetworkInterface {
    suspend fun send(networkPacket: PicoNetworkPacket): Result<NetworkError<ErrorResponse>, SuccessResponse>

    @JsonClass(generateAdapter = true)
    data class ErrorResponse(
        @Json(name = "message") val message: String,
        @Json(name = "error_code") val errorCode: Int
    )

    /**
     * Unlike ErrorResponse, this is a plain class, so it has no generated equals, copy or
     * field-listing toString.
     */
    @JsonClass(generateAdapter = true)
    class SuccessResponse(
        @Json(name = "last_event_timestamp") val lastEventTimestamp: Double,
        @Json(name = "delta") val delta: Int
    )
}
