/*
 * Models an API error body, with Moshi's Json annotation (imported under an alias) mapping the
 * JSON keys error_code and error_description onto code and description.
 */
package com.dormevan.data.api.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * Keep stops code shrinking from removing or renaming this class, so reflection-based JSON mapping
 * can still find it.
 */
@Keep
data class ReminiAPIError(
    @SerializedFieldName(name = "error_code")
    val code: String,
    @SerializedFieldName(name = "error_description")
    val description: String
) {
    /**
     * Dotted error strings that can be compared against code.
     */
    companion object {
        const val API_ERROR_TOKEN_MISSING = "token.missing"
        const val API_ERROR_TOKEN_INVALID = "token.invalid"
        const val API_ERROR_INVALID_PLATFORM = "app.header_platform_invalid"
        const val API_ERROR_TASK_NOT_FOUND = "tasks.id_not_found"
        const val API_ERROR_TASK_NOT_COMPLETED = "tasks.not_completed"
        const val API_ERROR_IDENTITY_VERIFICATION_EXCEPTION = "identity.verification"
        const val API_ERROR_INSUFFICIENT_SAVING_BALANCE = "monetization.insufficient_balance"
        const val API_ERROR_REQUEST_VALIDATION = "app.request_validation_failed"
    }
}
