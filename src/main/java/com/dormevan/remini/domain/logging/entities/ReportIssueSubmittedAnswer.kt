/*
 * Moshi-mapped answer to one report-issue question, keyed by question set and question ids, with
 * checked carried as a String rather than a Boolean.
 */
package com.dormevan.remini.domain.logging.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ReportIssueSubmittedAnswer(
    @Json(name = "question_set_id")
    val questionSetId: String,
    @Json(name = "question_id")
    val questionId: String,
    @Json(name = "checked")
    val checked: String,
    @Json(name = "additional_text")
    val additionalText: String
)
