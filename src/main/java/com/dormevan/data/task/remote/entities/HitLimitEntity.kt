/*
 * Kinds of limit that Moshi parses from the lowercase JSON strings named on each constant.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class HitLimitEntity {
    @Json(name = "length")
    LENGTH,

    @Json(name = "size")
    SIZE,

    @Json(name = "period_length")
    PERIOD_LENGTH,

    @Json(name = "period_size")
    PERIOD_SIZE,
}
