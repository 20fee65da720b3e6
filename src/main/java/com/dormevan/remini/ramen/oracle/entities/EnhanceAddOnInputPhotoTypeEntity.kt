/*
 * Maps the JSON strings "input" and "output" to constants, matching each wire name to its
 * upper-case constant.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class EnhanceAddOnInputPhotoTypeEntity {
    @SerializedFieldName(name = "input")
    INPUT,

    @SerializedFieldName(name = "output")
    OUTPUT
}
