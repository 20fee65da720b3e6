/*
 * Lists the word-of-mouth survey outcomes: a closed alert, a referrer result or a not_referrer
 * result, each mapped to a snake_case JSON string.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal enum class WomSurveyActionResultOutcomeEntity {
    @SerializedFieldName(name = "alert_closed")
    ALERT_CLOSED,
    @SerializedFieldName(name = "referrer")
    REFERRER,
    @SerializedFieldName(name = "not_referrer")
    NOT_REFERRER;

    companion object
}
