package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import zp.p_2

/**
 * result is nullable whatever the status, so callers must handle it absent.
 */
@Keep
data class VideoTaskEntity(
    @p_2(name = "status")
    val status: VideoTaskStatusEntity,
    @p_2(name = "result")
    val result: VideoTaskOutputEntity?
)
