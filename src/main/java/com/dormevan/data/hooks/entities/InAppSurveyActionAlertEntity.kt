package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

/**
 * Unlike its sibling entities this has no companion object, so no Companion extensions can target
 * it.
 */
@Keep
internal data class InAppSurveyActionAlertEntity(
    @SerializedFieldName("title")
    val title: String,
    @SerializedFieldName("body")
    val body: String,
    @SerializedFieldName("accept_copy")
    val acceptCopy: String,
    @SerializedFieldName("deny_copy")
    val denyCopy: String
)
