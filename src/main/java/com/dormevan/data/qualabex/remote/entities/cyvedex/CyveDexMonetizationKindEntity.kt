/*
 * Lists the two price kinds, read from the lowercase JSON strings and not from the constant names.
 */
package com.dormevan.data.qualabex.remote.entities.cyvedex

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class CyveDexMonetizationKindEntity {
    @SerializedFieldName(name = "consumable")
    CONSUMABLE,

    @SerializedFieldName(name = "free")
    FREE
}
