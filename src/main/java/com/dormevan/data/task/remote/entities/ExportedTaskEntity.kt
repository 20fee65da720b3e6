/*
 * Wraps an exported task's output, read from the JSON result field.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class ExportedTaskEntity(
    @Json(name = "result")
    val result: TaskOutputEntity,
)
