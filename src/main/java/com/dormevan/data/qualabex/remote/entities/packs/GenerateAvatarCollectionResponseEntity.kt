/*
 * Response to a request to generate an avatar collection: the new collection id, its pack, status
 * and time_to_complete, like the task entity but without created_at.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class GenerateAvatarCollectionResponseEntity(
    @Json(name = "collection_id")
    val collectionId: String,
    @Json(name = "pack_id")
    val packId: String,
    @Json(name = "pack_name")
    val packName: String,
    @Json(name = "avatar_model_id")
    val avatarModelId: String? = null,
    @Json(name = "status")
    val status: GenerateAvatarCollectionStatusEntity,
    @Json(name = "time_to_complete")
    val timeToComplete: Int
)
