/*
 * Lists the limits a task ran into, read from the JSON array hit_limits.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class VideoTaskFailureEntity(
    @SerializedFieldName(name = "hit_limits")
    val hitLimits: List<HitLimitEntity>
)
