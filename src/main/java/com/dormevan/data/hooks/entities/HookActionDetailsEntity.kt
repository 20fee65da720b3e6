/*
 * Details payloads for each hook action type; HookActionEntityAdapter picks the subclass from the
 * action's type, and WomSurvey carries no fields, so its JSON body is ignored.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal sealed class HookActionDetailsEntity {
    @Keep
    data class InAppSurvey(
        @Json(name = "survey_url") val surveyUrl: String,
        @Json(name = "alert") val alert: InAppSurveyActionAlertEntity? = null,
    ) : HookActionDetailsEntity()

    @Keep
    object WomSurvey : HookActionDetailsEntity()

    @Keep
    data class DoNothing(
        @Json(name = "content") val content: String?,
    ) : HookActionDetailsEntity()
}
