package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * All five counts are non-nullable Ints, so every one must be supplied; property names differ from
 * the snake_case keys.
 */
@Keep
internal data class HookUserInfoEntity(
    @SerializedFieldName("enhanced_photo_count")
    val enhancedPhotoCount: Int,
    @SerializedFieldName("saved_photo_count")
    val savedPhotoCount: Int,
    @SerializedFieldName("shared_photo_count")
    val sharedPhotoCount: Int,
    @SerializedFieldName("in_app_survey_displayed_count")
    val inAppSurveyDisplayedCount: Int,
    @SerializedFieldName("nps_survey_displayed_count")
    val npsSurveyDisplayedCount: Int
) {
    companion object
}
