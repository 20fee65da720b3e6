/*
 * Task state as read from the server, with separate status and output for main processing and for
 * AI comparison.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Every field defaults to null, so missing keys parse without error.
 */
@Keep
data class TaskEntity(
    @Json(name = "task_id")
    val taskId: String? = null,
    @Json(name = "status")
    val status: TaskStatusEntity? = null,
    @Json(name = "ai_comparison_status")
    val aiComparisonStatus: TaskStatusEntity? = null,
    @Json(name = "result")
    val result: TaskOutputEntity? = null,
    @Json(name = "ai_comparison_result")
    val aiComparisonResult: TaskOutputEntity? = null,
)
