/*
 * Wraps the JSON collections array as a list of pack collection entities, and is public like its
 * elements.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class PackCollectionsEntity(
    @SerializedFieldName(name = "collections")
    val collections: List<PackCollectionEntity>,
)
