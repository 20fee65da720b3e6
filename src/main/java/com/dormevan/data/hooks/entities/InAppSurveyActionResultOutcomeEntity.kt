/*
 * Lists the in-app survey outcomes that can be reported, serialized as alert_deny and
 * survey_closed.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal enum class InAppSurveyActionResultOutcomeEntity {
    @SerializedFieldName(name = "alert_deny")
    ALERT_DENY,
    @SerializedFieldName(name = "survey_closed")
    SURVEY_CLOSED;

    companion object
}
