/*
 * Fields map to the snake_case keys on their annotations, and only aiComparisonModels may be null.
 * The image is described by its content type, MD5 and retention days.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * API submit task body
 */
@Keep
internal data class SubmitTaskEntity(
    @Json(name = "ai_comparison_models") val aiComparisonModels: List<String>?,
    @Json(name = "feature") val feature: TaskFeatureEntity,
    @Json(name = "image_content_type") val imageContentType: String,
    @Json(name = "image_md5") val imageMD5: String,
    @Json(name = "image_retention_days") val imageRetentionDays: Int,
) {
    companion object
}
