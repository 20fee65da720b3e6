/*
 * Lists the app points where hook actions can be requested, each serialized by Moshi as the
 * snake_case string on its constant.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal enum class HookLocationEntity {
    @SerializedFieldName(name = "onboarding_tos_accepted")
    ONBOARDING_TOS_ACCEPTED,
    @SerializedFieldName(name = "home_page_displayed")
    HOME_PAGE_DISPLAYED,
    @SerializedFieldName(name = "photo_selected")
    PHOTO_SELECTED,
    @SerializedFieldName(name = "photo_selected_page_dismissed")
    PHOTO_SELECTED_PAGE_DISMISSED,
    @SerializedFieldName(name = "processed_photo_dismissed")
    PROCESSED_PHOTO_DISMISSED,
    @SerializedFieldName(name = "sharing_page_dismissed")
    SHARING_PAGE_DISMISSED,
    /**
     * Moshi's standard enum adapter throws on a string matching none of these names, so a new
     * location needs a new constant here.
     */
    @SerializedFieldName(name = "save_clicked")
    SAVE_CLICKED;

    companion object
}
