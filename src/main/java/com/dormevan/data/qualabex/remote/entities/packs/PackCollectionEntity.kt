package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import java.util.Date
import zr.p_2

/**
 * Unlike the ongoing variant, this carries avatars and createdAt instead of timeToComplete.
 * avatarModelId alone defaults to null.
 */
@Keep
internal data class PackCollectionEntity(
    @p_2(name = "collection_id")
    val collectionId: String,
    @p_2(name = "pack_id")
    val packId: String,
    @p_2(name = "pack_name")
    val packName: String,
    @p_2(name = "avatar_model_id")
    val avatarModelId: String? = null,
    @p_2(name = "status")
    val status: GenerateAvatarCollectionStatusEntity,
    @p_2(name = "avatars")
    val avatars: List<AvatarImageEntity>,
    @p_2(name = "created_at")
    val createdAt: Date,
)
