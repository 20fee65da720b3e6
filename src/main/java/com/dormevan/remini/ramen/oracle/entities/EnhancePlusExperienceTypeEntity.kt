/*
 * Maps the JSON strings "split" and "merged" to constants whose names are the wire names in upper
 * case.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class EnhancePlusExperienceTypeEntity {
    @SerializedFieldName(name = "split")
    SPLIT,

    @SerializedFieldName(name = "merged")
    MERGED
}
