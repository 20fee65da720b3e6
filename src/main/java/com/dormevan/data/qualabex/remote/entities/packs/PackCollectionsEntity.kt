package com.dormevan.data.qualabex.remote.entities.packs

import androidx.annotation.Keep
import zr.p_2

/**
 * Kept wrapper holding pack collections, each with its avatars, under "collections".
 */
@Keep
internal data class PackCollectionsEntity(
    @p_2(name = "collections")
    val collections: List<PackCollectionEntity>,
)
