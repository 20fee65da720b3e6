/*
 * Holds a packet's price, which is a kind plus an optional class string.
 */
package com.dormevan.data.qualabex.remote.entities.cyvedex

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class CyveDexPriceEntity(
    @SerializedFieldName(name = "kind")
    val kind: CyveDexMonetizationKindEntity,
    @SerializedFieldName(name = "class")
    val monetizationClass: String?
)
