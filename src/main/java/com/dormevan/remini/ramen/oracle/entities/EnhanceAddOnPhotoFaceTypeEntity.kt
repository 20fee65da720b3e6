/*
 * Maps three JSON strings to constants; "all" and "all_faces" are separate values, so ALL and
 * ALL_FACES decode from different strings.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class EnhanceAddOnPhotoFaceTypeEntity {
    @SerializedFieldName(name = "all")
    ALL,

    @SerializedFieldName(name = "one_face")
    ONE_FACE,

    @SerializedFieldName(name = "all_faces")
    ALL_FACES
}
