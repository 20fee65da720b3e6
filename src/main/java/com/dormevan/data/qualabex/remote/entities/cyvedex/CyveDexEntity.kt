/*
 * Holds one packet as Moshi reads it from JSON, binding each property to its JSON key through the
 * aliased Json annotation, with the price nested as a CyveDexPriceEntity. tileImages is keyed by
 * TileSizeEntity, so each key under "tiles" has to match one of that enum's JSON names.
 */
package com.dormevan.data.qualabex.remote.entities.cyvedex

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class CyveDexEntity(
    @SerializedFieldName(name = "id")
    val id: String,
    @SerializedFieldName(name = "title")
    val title: String,
    @SerializedFieldName(name = "description")
    val description: String,
    @SerializedFieldName(name = "content")
    val content: List<String>,
    @SerializedFieldName(name = "tiles")
    val tileImages: Map<TileSizeEntity, String>,
    @SerializedFieldName(name = "coverImage")
    val coverImageUrl: String,
    @SerializedFieldName(name = "avatarCount")
    val avatarCount: Int,
    @SerializedFieldName(name = "loadingColor")
    val loadingColor: String,
    @SerializedFieldName(name = "avatarExamples")
    val avatarExampleUrls: List<String>,
    @SerializedFieldName(name = "price")
    val price: CyveDexPriceEntity
)
