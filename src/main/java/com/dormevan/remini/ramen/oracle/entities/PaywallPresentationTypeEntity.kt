/*
 * Maps the JSON strings "bottom_sheet" and "fullscreen" to the two paywall presentation constants.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class PaywallPresentationTypeEntity {
    @SerializedFieldName(name = "bottom_sheet")
    BOTTOM_SHEET,

    @SerializedFieldName(name = "fullscreen")
    FULLSCREEN
}
