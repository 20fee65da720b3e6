/*
 * Task response holding a task id and two upload targets of the same type, one for the image and
 * one for the mask.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class FenbetixTaskEntity(
    @Json(name = "task_id")
    val taskId: String,
    @Json(name = "image")
    val image: FenbetixImageEntity,
    @Json(name = "mask")
    val mask: FenbetixImageEntity,
)
