/*
 * Request body asking for an avatar collection, naming the avatar model, the pack and how many
 * avatars to make; GenerateAvatarCollectionBodyEntityJsonAdapter reads and writes it.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GenerateAvatarCollectionBodyEntity(
    @Json(name = "avatar_model_id")
    val avatarModelId: String,
    @Json(name = "pack_id")
    val packId: String,
    @Json(name = "pack_name")
    val packName: String,
    @Json(name = "num_avatars")
    val numAvatars: Int
) {
    companion object
}
