/*
 * Paging block carrying the next value, which may be null in the JSON.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class Pagination(
    @Json(name = "next")
    val next: String?,
)
