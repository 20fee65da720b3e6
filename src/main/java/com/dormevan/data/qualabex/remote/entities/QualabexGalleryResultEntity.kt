/*
 * Groups images under one category title inside QualabexGalleryEntity's list; title and images may
 * both be null.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class QualabexGalleryResultEntity(
    @SerializedFieldName(name = "category_title") val categoryTitle: String? = null,
    @SerializedFieldName(name = "images") val images: List<QualabexGalleryImageEntity>? = null,
)
