/*
 * Page of recent tasks: TaskHolder items under data, plus a Pagination block.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class RecentTasksPage(
    @Json(name = "data")
    val data: List<TaskHolder>,
    @Json(name = "pagination")
    val pagination: Pagination,
)
