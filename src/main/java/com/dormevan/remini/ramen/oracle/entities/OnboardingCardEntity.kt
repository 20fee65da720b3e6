/*
 * Describes one JSON card: an array of localized copy plus a before image and an after image, both
 * decoded through BeforeAfterImageEntity; all three fields are non-null.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class OnboardingCardEntity(
    @SerializedFieldName(name = "copy")
    val copy: Array<LocalizedStringEntity>,

    @SerializedFieldName(name = "before_image")
    val beforeImage: BeforeAfterImageEntity,

    @SerializedFieldName(name = "after_image")
    val afterImage: BeforeAfterImageEntity
)
