package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import zp.p_2

/**
 * maxSizeMb and maxLength cap one video; the max_period_* pair caps a period, which may be null.
 */
@Keep
data class VideoEnhanceEligibilityLimitsEntity(
    @p_2(name = "max_size_mb")
    val maxSizeMb: Int,
    @p_2(name = "max_length")
    val maxLength: Int,
    @p_2(name = "period")
    val period: String?,
    @p_2(name = "max_period_size_mb")
    val maxPeriodSizeMb: Int,
    @p_2(name = "max_period_length")
    val maxPeriodLength: Int,

) {
    companion object {
        private const val DEFAULT_PERIOD = "weekly"
    }
}
