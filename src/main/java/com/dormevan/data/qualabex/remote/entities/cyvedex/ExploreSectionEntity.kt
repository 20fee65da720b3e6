/*
 * Holds one titled section with its list of packet ids, which share the String type of the keys in
 * ExploreContentEntity.packets, and one tile size for the whole section.
 */
package com.dormevan.data.qualabex.remote.entities.cyvedex

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class ExploreSectionEntity(
    @SerializedFieldName(name = "title")
    val title: String,
    @SerializedFieldName(name = "packets")
    val packetIds: List<String>,
    @SerializedFieldName(name = "tileSize")
    val tileSize: TileSizeEntity
)
