/*
 * Maps the JSON strings "enhance_at_top" and "enhance_at_bottom" to constants; these are the only
 * two wire names annotated.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class EnhanceConfirmationPopupStyleEntity {
    @SerializedFieldName(name = "enhance_at_top")
    ENHANCE_AT_TOP,

    @SerializedFieldName(name = "enhance_at_bottom")
    ENHANCE_AT_BOTTOM
}
