/*
 * Wraps the single JSON "token" string, which is declared non-null.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class UserIdentityEntity(
    @SerializedFieldName(name = "token")
    val token: String
)
