/*
 * Holds the text of an in-app survey alert, read from JSON: a title, a body, and the labels for
 * its accept and deny choices.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class InAppSurveyActionAlertEntity(
    @SerializedFieldName(name = "title")
    val title: String,
    @SerializedFieldName(name = "body")
    val body: String,
    @SerializedFieldName(name = "accept_copy")
    val acceptCopy: String,
    @SerializedFieldName(name = "deny_copy")
    val denyCopy: String
)
