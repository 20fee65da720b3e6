/*
 * Carries one required boolean from JSON that says whether to show the low-priority queue prompt.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DreamboothTrainingQueueStatusEntity(
    @Json(name = "show_low_priority_queue_prompt")
    val showLowPriorityQueuePrompt: Boolean,
)
