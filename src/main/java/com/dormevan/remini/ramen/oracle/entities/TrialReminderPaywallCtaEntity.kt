/*
 * Maps the JSON strings "free_trial" and "continue" to constants; "continue" also appears in
 * ComparisonCTAEntity as a separate type.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class TrialReminderPaywallCtaEntity {
    @SerializedFieldName(name = "free_trial")
    FREE_TRIAL,

    @SerializedFieldName(name = "continue")
    CONTINUE
}
