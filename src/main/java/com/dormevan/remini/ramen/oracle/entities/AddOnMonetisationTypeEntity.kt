/*
 * Maps the JSON strings "subscription", "ad" and "free" to constants; Moshi's Json annotation,
 * imported as SerializedFieldName, supplies each wire name.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class AddOnMonetisationTypeEntity {
    @SerializedFieldName(name = "subscription")
    SUBSCRIPTION,

    @SerializedFieldName(name = "ad")
    AD,

    @SerializedFieldName(name = "free")
    FREE
}
