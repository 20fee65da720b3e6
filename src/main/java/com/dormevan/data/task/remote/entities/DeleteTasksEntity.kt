/*
 * Request body sent through Moshi, carrying the ids of tasks to delete under task_ids.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class DeleteTasksEntity(
    @Json(name = "task_ids")
    val taskIds: List<String>,
) {
    companion object
}
