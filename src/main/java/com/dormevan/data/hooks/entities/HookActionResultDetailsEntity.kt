/*
 * Details of a hook action's result, one subclass per action type, written by
 * HookActionResultEntityAdapter under the details key. Each carries an outcome; WomSurvey also
 * holds an optional referred user count, serialized as referred_users.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal sealed class HookActionResultDetailsEntity {

    @Keep
    data class InAppSurvey(
        @Json(name = "outcome") val outcome: InAppSurveyActionResultOutcomeEntity,
    ) : HookActionResultDetailsEntity()

    @Keep
    data class WomSurvey(
        @Json(name = "outcome") val outcome: WomSurveyActionResultOutcomeEntity,
        @Json(name = "referred_users") val referredUserCount: Int? = null,
    ) : HookActionResultDetailsEntity()

    @Keep
    data class DoNothing(
        @Json(name = "outcome") val outcome: String,
    ) : HookActionResultDetailsEntity()

    internal companion object
}
