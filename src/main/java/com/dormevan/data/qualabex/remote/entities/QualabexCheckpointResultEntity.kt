/*
 * Result holding an optional gallery list, which is null when no value is passed.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class QualabexCheckpointResultEntity(
    @Json(
        name = "gallery"
    ) val gallery: List<QualabexGalleryImageEntity>? = null
)
