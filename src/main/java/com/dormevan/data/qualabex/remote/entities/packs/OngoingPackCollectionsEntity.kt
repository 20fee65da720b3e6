/*
 * Wraps the JSON object whose collections array decodes into a list of in-progress pack collection
 * entities.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class OngoingPackCollectionsEntity(
    @SerializedFieldName(name = "collections")
    val collections: List<OngoingPackCollectionEntity>,
)
