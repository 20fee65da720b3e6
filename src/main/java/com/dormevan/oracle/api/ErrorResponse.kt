package com.dormevan.oracle.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A representation of an error response.
 * 
 * @param error whether the response reports an error.
 * @param message the error message.
 * @param errorCode the error code.
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "error")
    val error: Boolean = false,

    @Json(name = "message")
    val message: String?,

    @Json(name = "error_code")
    val errorCode: Int?
) {
    /**
     * Declared outside the constructor, so the adapter assigns it only after construction and
     * writes it as "httpCode".
     */
    var httpCode: Int? = null
}
