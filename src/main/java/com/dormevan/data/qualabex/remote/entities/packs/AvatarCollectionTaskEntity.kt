/*
 * Describes one avatar collection task read from JSON: its collection, pack, optional avatar
 * model, progress status, time_to_complete and created_at timestamp.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class AvatarCollectionTaskEntity(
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
    val timeToComplete: Int,
    @Json(name = "created_at")
    val createdAt: Date
)
