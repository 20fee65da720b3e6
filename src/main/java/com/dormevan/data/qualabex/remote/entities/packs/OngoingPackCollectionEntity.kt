/*
 * Holds one in-progress pack collection decoded from JSON, each property bound to a snake_case key
 * through the aliased Moshi Json annotation.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * Keep stops R8 or ProGuard from removing or renaming the class; only avatarModelId is nullable,
 * defaulting to null.
 */
@Keep
internal data class OngoingPackCollectionEntity(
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
    @SerializedFieldName(name = "time_to_complete")
    val timeToComplete: Int,
)
