/*
 * Wraps the JSON gallery reply, whose optional gallery key holds a list of categories.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class QualabexGalleryEntity(
    @SerializedFieldName(name = "gallery") val gallery: List<QualabexGalleryResultEntity>? = null,
)
