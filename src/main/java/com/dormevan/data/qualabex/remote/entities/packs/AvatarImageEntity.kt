/*
 * Pairs an avatar image's uri with its title, both mapped by name.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class AvatarImageEntity(
    @Json(name = "uri")
    val uri: String,
    @Json(name = "title")
    val title: String
)
