/*
 * One image's upload slot: the URI from "upload_uri" and a string-to-string header map from
 * "upload_headers".
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class QualabexCheckpointFinetuningTaskImageEntity(
    @Json(name = "upload_uri") val upload_uri: String,
    @Json(
        name = "upload_headers"
    ) val uploadHeaders: Map<String, String>
)
