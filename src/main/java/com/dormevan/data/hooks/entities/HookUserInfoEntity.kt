/*
 * Carries the user's photo and survey counters sent with a hook request, each a non-null Int under
 * its snake_case key.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class HookUserInfoEntity(
    @SerializedFieldName(name = "enhanced_photo_count")
    val enhancedPhotoCount: Int,
    @SerializedFieldName(name = "saved_photo_count")
    val savedPhotoCount: Int,
    @SerializedFieldName(name = "shared_photo_count")
    val sharedPhotoCount: Int,
    @SerializedFieldName(name = "in_app_survey_displayed_count")
    val inAppSurveyDisplayedCount: Int,
    @SerializedFieldName(name = "nps_survey_displayed_count")
    val npsSurveyDisplayedCount: Int
) {
    /**
     * Empty companion object; extension functions can be declared on it and then called on the
     * type name.
     */
    companion object
}
