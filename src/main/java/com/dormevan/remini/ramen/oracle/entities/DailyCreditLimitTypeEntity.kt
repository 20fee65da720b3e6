/*
 * Maps the JSON strings "enhance" and "save" to constants; each wire name is the lower-case
 * constant name.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class DailyCreditLimitTypeEntity {
    @SerializedFieldName(name = "enhance")
    ENHANCE,

    @SerializedFieldName(name = "save")
    SAVE
}
