/*
 * Pairs a token with a user id, mapped from the JSON keys token and user_id.
 */
package com.dormevan.data.migration.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class OldUserModel(
    @Json(name = "token")
    val token: String,
    @Json(name = "user_id")
    val userId: String
)
