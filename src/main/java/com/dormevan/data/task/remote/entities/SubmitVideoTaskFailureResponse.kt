/*
 * Subtype of SubmittedVideoTaskEntity that passes "failure" to its base and holds a
 * VideoTaskFailureEntity under result.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class SubmitVideoTaskFailureResponse(
    @Json(name = "result")
    val result: VideoTaskFailureEntity,
) : SubmittedVideoTaskEntity("failure")
