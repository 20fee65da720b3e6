/*
 * Maps the JSON strings "before_onboarding" and "after_onboarding" to constants; the wire names
 * are the constant names in lower case.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class EmailCollectionPositionEntity {
    @SerializedFieldName(name = "before_onboarding")
    BEFORE_ONBOARDING,

    @SerializedFieldName(name = "after_onboarding")
    AFTER_ONBOARDING
}
