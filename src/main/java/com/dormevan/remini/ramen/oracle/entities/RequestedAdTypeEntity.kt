/*
 * Adds "none" to the two ad types, so JSON can state that no ad is requested; the other two wire
 * names match AdTypeEntity.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class RequestedAdTypeEntity {
    @SerializedFieldName(name = "none")
    NONE,

    @SerializedFieldName(name = "rewarded")
    REWARDED,

    @SerializedFieldName(name = "interstitial")
    INTERSTITIAL
}
