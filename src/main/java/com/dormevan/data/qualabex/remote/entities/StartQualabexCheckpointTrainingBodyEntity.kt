/*
 * Request body that pairs a prompt with an array of image entries. The prompt is sent under the
 * JSON key input_text, and @JsonClass has Moshi generate its adapter.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(
    generateAdapter = true,
)
data class StartQualabexCheckpointTrainingBodyEntity(
    @Json(name = "input_text")
    val prompt: String,
    @Json(name = "images")
    val images: Array<StartQualabexCheckpointTrainingImageEntity>,
) {
    companion object
}
