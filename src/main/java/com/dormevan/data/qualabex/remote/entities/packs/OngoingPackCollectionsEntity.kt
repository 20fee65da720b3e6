package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import zr.p_2

@Keep
internal data class OngoingPackCollectionsEntity(
    @p_2(name = "collections")
    val collections: List<OngoingPackCollectionEntity>,
)
