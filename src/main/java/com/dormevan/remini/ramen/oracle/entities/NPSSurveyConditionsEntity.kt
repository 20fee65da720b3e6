/*
 * Reads "min_enhance_count" and "max_enhance_count" from JSON into minCount and maxCount; either
 * may be null.
 */
package com.dormevan.remini.ramen.oracle.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class NPSSurveyConditionsEntity(
    @SerializedFieldName(name = "max_enhance_count")
    val maxCount: Int?,

    @SerializedFieldName(name = "min_enhance_count")
    val minCount: Int?
)
