/*
 * Holds the required task_id string that identifies a started regenerate task.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class StartDreamboothRegenerateAvatarTaskEntity(
    @Json(name = "task_id")
    val taskId: String,
)
