/*
 * Holds a task id from JSON "task_id" and a list of per-image upload entries from "images".
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class QualabexCheckpointFinetuningTaskEntity(
    @Json(name = "task_id") val taskId: String,
    @Json(name = "images") val images: List<QualabexCheckpointFinetuningTaskImageEntity>
)
