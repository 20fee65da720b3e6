/*
 * Top-level explore response, made of an optional banner, ordered sections, packets keyed by
 * string id and a map from string to string of consumable products. Every property has a default,
 * so an instance built with no arguments is empty.
 */
package com.dormevan.data.qualabex.remote.entities.cyvedex

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class ExploreContentEntity(
    @SerializedFieldName(name = "banner")
    val banner: ExploreBannerEntity? = null,
    @SerializedFieldName(name = "sections")
    val sections: List<ExploreSectionEntity> = emptyList(),
    @SerializedFieldName(name = "packets")
    val packets: Map<String, CyveDexEntity> = emptyMap(),
    @SerializedFieldName(name = "consumableProducts")
    val consumableProducts: Map<String, String> = emptyMap()
)
