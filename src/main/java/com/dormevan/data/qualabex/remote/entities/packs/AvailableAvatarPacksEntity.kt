/*
 * Holds the pack ids read from the pack_ids JSON array.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class AvailableAvatarPacksEntity(
    @Json(name = "pack_ids")
    val packIds: List<String>
)
