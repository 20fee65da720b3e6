/*
 * Names the two tile sizes, read from hyphenated JSON strings. It is also the key type of
 * CyveDexEntity.tileImages.
 */
package com.dormevan.data.qualabex.remote.entities.cyvedex

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class TileSizeEntity {
    @SerializedFieldName(name = "vertical-rectangle-medium")
    VERTICAL_RECTANGLE_MEDIUM,

    @SerializedFieldName(name = "square-big")
    SQUARE_BIG
}
