/*
 * Maps the JSON strings "white" and "dark" to constants; note that "white" decodes to
 * LIGHT_SCHEME, not to a WHITE constant.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class EmailCollectionColorSchemeEntity {
    @SerializedFieldName(name = "white")
    LIGHT_SCHEME,

    @SerializedFieldName(name = "dark")
    DARK_SCHEME
}
