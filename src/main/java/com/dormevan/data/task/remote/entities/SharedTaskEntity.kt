/*
 * Carries the single url field of a shared task.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class SharedTaskEntity(
    @Json(name = "url") val url: String,
)
