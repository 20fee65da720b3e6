package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import zp.p_2

/**
 * hitLimits is never null but may be empty.
 */
@Keep
data class VideoTaskFailureEntity(
    @p_2(name = "hit_limits")
    val hitLimits: List<HitLimitEntity>
)
