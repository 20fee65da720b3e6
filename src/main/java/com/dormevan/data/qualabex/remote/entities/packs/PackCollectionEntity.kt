/*
 * Holds one pack collection decoded from JSON, like the ongoing variant but with its avatar images
 * and a creation Date in place of a completion time.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import java.util.Date
import com.squareup.moshi.Json as SerializedFieldName

/**
 * Not internal, unlike the ongoing variant; decoding createdAt as a Date relies on a Date adapter
 * in the Moshi setup.
 */
@Keep
data class PackCollectionEntity(
    @SerializedFieldName(name = "collection_id")
    val collectionId: String,
    @SerializedFieldName(name = "pack_id")
    val packId: String,
    @SerializedFieldName(name = "pack_name")
    val packName: String,
    @SerializedFieldName(name = "avatar_model_id")
    val avatarModelId: String? = null,
    @SerializedFieldName(name = "status")
    val status: GenerateAvatarCollectionStatusEntity,
    @SerializedFieldName(name = "avatars")
    val avatars: List<AvatarImageEntity>,
    @SerializedFieldName(name = "created_at")
    val createdAt: Date,
)
