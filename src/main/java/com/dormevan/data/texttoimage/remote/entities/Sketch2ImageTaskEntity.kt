package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Carries a single upload target, unlike the fenbetix task's image and mask.
 */
@Keep
data class Sketch2ImageTaskEntity(
    @Json(name = "task_id")
    val taskId: String,
    @Json(name = "image")
    val mask: Sketch2ImageImageEntity,
)
