package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import zp.p_2

/**
 * Size is an Int of bytes, so it cannot exceed Int.MAX_VALUE, about 2 GiB.
 */
@Keep
data class VideoMetadata(
    @p_2(name = "size")
    val sizeInBytes: Int,
    @p_2(name = "length")
    val lengthInSeconds: Int
)
