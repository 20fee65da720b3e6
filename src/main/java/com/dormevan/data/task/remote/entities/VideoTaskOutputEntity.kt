package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import zp.p_2

/**
 * Both URLs are non-null strings; nothing here parses or checks them.
 */
@Keep
data class VideoTaskOutputEntity(
    @p_2(name = "input_url")
    val inputUrl: String,
    @p_2(name = "output_url")
    val outputUrl: String,
)
