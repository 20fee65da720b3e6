/*
 * Maps the JSON strings "subscribe" and "continue" to the two comparison call-to-action constants.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class ComparisonCTAEntity {
    @SerializedFieldName(name = "subscribe")
    SUBSCRIBE,

    @SerializedFieldName(name = "continue")
    CONTINUE
}
