/*
 * Maps the JSON strings "icon" and "button" to constants whose names are the upper-case wire
 * names.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class EmailCollectionDismissSchemeEntity {
    @SerializedFieldName(name = "icon")
    ICON,

    @SerializedFieldName(name = "button")
    BUTTON
}
