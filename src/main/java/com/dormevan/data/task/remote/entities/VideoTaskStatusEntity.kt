package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import zp.p_2

/**
 * Each constant carries a fixed lowercase name, which renaming the constant leaves unchanged.
 */
@Keep
enum class VideoTaskStatusEntity {
    @p_2(name = "submitted")
    SUBMITTED,

    @p_2(name = "processing")
    PROCESSING,

    @p_2(name = "completed")
    COMPLETED,

    @p_2(name = "failed")
    FAILED
}
