/*
 * Reads the banner's "kind" JSON object as two strings, a kind label and a packet id.
 */
package com.dormevan.data.qualabex.remote.entities.cyvedex

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class ExploreBannerKindEntity(
    @SerializedFieldName(name = "kind")
    val kind: String,
    @SerializedFieldName(name = "packet")
    val packetId: String
)
