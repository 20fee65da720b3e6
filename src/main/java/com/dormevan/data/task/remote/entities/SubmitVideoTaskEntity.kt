/*
 * Video submission body: MD5, nullable content type, eligibility limits and metadata, each mapped
 * by Moshi to the snake_case key on its annotation.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class SubmitVideoTaskEntity(
    @Json(name = "video_content_type")
    val videoContentType: String?,
    @Json(name = "video_md5")
    val videoMd5: String,
    @Json(name = "eligibility_limits")
    val eligibilityLimits: VideoEnhanceEligibilityLimitsEntity,
    @Json(name = "video_metadata")
    val videoMetadata: VideoMetadata,
) {
    companion object
}
