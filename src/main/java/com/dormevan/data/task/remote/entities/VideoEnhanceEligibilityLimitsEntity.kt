/*
 * Describes video enhancement limits read from JSON: a per-video size in megabytes and length, and
 * a nullable period with its own size and length caps.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class VideoEnhanceEligibilityLimitsEntity(
    @SerializedFieldName(name = "max_size_mb")
    val maxSizeMb: Int,
    @SerializedFieldName(name = "max_length")
    val maxLength: Int,
    @SerializedFieldName(name = "period")
    val period: String?,
    @SerializedFieldName(name = "max_period_size_mb")
    val maxPeriodSizeMb: Int,
    @SerializedFieldName(name = "max_period_length")
    val maxPeriodLength: Int,

) {
    companion object {
        private const val DEFAULT_PERIOD = "weekly"
    }
}
