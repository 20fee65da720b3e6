/*
 * Describes one gallery image decoded from JSON; url, read from the key uri, is the only non-null
 * field, and the descriptive fields default to null.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class QualabexGalleryImageEntity(
    @SerializedFieldName(name = "uri") val url: String,
    @SerializedFieldName(name = "title") val title: String? = null,
    @SerializedFieldName(name = "subject") val subject: String? = null,
    @SerializedFieldName(name = "style") val style: String? = null,
    @SerializedFieldName(name = "aspect_ratio") val aspectRatio: String? = null,
    @SerializedFieldName(name = "pack_id") val packId: String? = null,
)
