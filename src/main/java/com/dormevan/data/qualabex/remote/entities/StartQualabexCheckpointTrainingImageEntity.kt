/*
 * One training image, described by a uri and a content_type, both required strings. Moshi
 * generates its adapter.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(
    generateAdapter = true,
)
data class StartQualabexCheckpointTrainingImageEntity(
    @Json(name = "uri")
    val uri: String,
    @Json(name = "content_type")
    val contentType: String,
) {
    companion object
}
