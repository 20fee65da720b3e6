/*
 * Maps the JSON strings "free_term_only", "duration_only" and "duration_and_free_term" to
 * constants; each wire name is its constant name in lower case.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class ChoicePaywallFirstStepProCtaEntity {
    @SerializedFieldName(name = "free_term_only")
    FREE_TERM_ONLY,

    @SerializedFieldName(name = "duration_only")
    DURATION_ONLY,

    @SerializedFieldName(name = "duration_and_free_term")
    DURATION_AND_FREE_TERM
}
