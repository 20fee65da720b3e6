/*
 * Pairs a banner's cover image URL with its nested kind object, read from the "kind" and "cover"
 * keys.
 */
package com.dormevan.data.qualabex.remote.entities.cyvedex

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class ExploreBannerEntity(
    @SerializedFieldName(name = "kind")
    val kind: ExploreBannerKindEntity,
    @SerializedFieldName(name = "cover")
    val coverImageUrl: String
)
