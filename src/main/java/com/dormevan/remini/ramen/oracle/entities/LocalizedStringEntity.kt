/*
 * Holds one JSON object with a "language" string and a "copy" string; both are nullable, so
 * decoding tolerates a missing or null value for either.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class LocalizedStringEntity(
    @SerializedFieldName(name = "language")
    val language: String?,

    @SerializedFieldName(name = "copy")
    val copy: String?
)
