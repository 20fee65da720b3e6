/*
 * Moshi request body for starting checkpoint training, sending the prompt under the input_text key
 * together with its list of image entities.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class StartQualabexCheckpointTrainingEntity(
    @Json(name = "input_text")
    val prompt: String,
    @Json(name = "images")
    val images: List<StartQualabexCheckpointTrainingImageEntity>,
) {
    companion object
}
