package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import zr.p_2

@Keep
internal data class OngoingPackCollectionEntity(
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
    @p_2(name = "time_to_complete")
    val timeToComplete: Int,
)
