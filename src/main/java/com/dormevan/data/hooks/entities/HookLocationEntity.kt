package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * Wire values are the annotated strings, so constants can be renamed freely, but editing a string
 * changes the serialized form.
 */
@Keep
internal enum class HookLocationEntity {
    @SerializedFieldName("onboarding_tos_accepted")
    ONBOARDING_TOS_ACCEPTED,
    @SerializedFieldName("home_page_displayed")
    HOME_PAGE_DISPLAYED,
    @SerializedFieldName("photo_selected")
    PHOTO_SELECTED,
    @SerializedFieldName("photo_selected_page_dismissed")
    PHOTO_SELECTED_PAGE_DISMISSED,
    @SerializedFieldName("processed_photo_dismissed")
    PROCESSED_PHOTO_DISMISSED,
    @SerializedFieldName("sharing_page_dismissed")
    SHARING_PAGE_DISMISSED,
    @SerializedFieldName("save_clicked")
    SAVE_CLICKED;

    companion object
}
