/*
 * Maps the JSON strings "rewarded" and "interstitial" to the two ad-type constants when Moshi
 * decodes a payload.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class AdTypeEntity {
    @SerializedFieldName(name = "rewarded")
    REWARDED,

    @SerializedFieldName(name = "interstitial")
    INTERSTITIAL
}
