/*
 * Maps nine JSON image keys to constants, arranged in groups of three: a plain "before", a
 * "realistic" before and an "after" key for each of three subjects, namely blurry portraits, old
 * photos and facial details.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class BeforeAfterImageEntity {
    @SerializedFieldName(name = "before_blurry_portraits")
    BEFORE_BLURRY_PORTRAITS,

    @SerializedFieldName(name = "before_realistic_blurry_portraits")
    BEFORE_REALISTIC_BLURRY_PORTRAITS,

    @SerializedFieldName(name = "after_blurry_portraits")
    AFTER_BLURRY_PORTRAITS,

    @SerializedFieldName(name = "before_old_photos")
    BEFORE_OLD_PHOTOS,

    @SerializedFieldName(name = "before_realistic_old_photos")
    BEFORE_REALISTIC_OLD_PHOTOS,

    @SerializedFieldName(name = "after_old_photos")
    AFTER_OLD_PHOTOS,

    @SerializedFieldName(name = "before_facial_details")
    BEFORE_FACIAL_DETAILS,

    @SerializedFieldName(name = "before_realistic_facial_details")
    BEFORE_REALISTIC_FACIAL_DETAILS,

    @SerializedFieldName(name = "after_facial_details")
    AFTER_FACIAL_DETAILS
}
