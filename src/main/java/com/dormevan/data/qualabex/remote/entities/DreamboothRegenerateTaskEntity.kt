/*
 * Holds a regenerate task's status, checkpoint result and estimated remaining time. Every field is
 * nullable with a null default, so any of them may be absent.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DreamboothRegenerateTaskEntity(
    @Json(name = "status")
    val status: DreamboothRegenerateStatusEntity? = null,
    @Json(name = "result")
    val result: QualabexCheckpointResultEntity? = null,
    @Json(name = "estimated_time_remaining")
    val estimatedTimeRemaining: Int? = null,
)
