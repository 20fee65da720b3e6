/*
 * Maps the JSON strings "enhance" and "watch_an_ad" to constants; each snake_case wire name
 * matches its underscored constant.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class EnhanceButtonCtaEntity {
    @SerializedFieldName(name = "enhance")
    ENHANCE,

    @SerializedFieldName(name = "watch_an_ad")
    WATCH_AN_AD
}
