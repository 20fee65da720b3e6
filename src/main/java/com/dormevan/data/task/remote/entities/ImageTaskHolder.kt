/*
 * TaskHolder that passes "image" to its base and holds a TaskEntity under content.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class ImageTaskHolder(
    @Json(name = "content")
    val content: TaskEntity,
) : TaskHolder("image")
