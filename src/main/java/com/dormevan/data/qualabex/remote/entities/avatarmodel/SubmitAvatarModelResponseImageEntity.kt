/*
 * Describes one upload target in the submission reply: a URI, plus the header names and values
 * sent under "upload_headers".
 */
package com.dormevan.data.qualabex.remote.entities.avatarmodel

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class SubmitAvatarModelResponseImageEntity(
    @SerializedFieldName(name = "upload_uri")
    val uploadUri: String,
    @SerializedFieldName(name = "upload_headers")
    val uploadHeaders: Map<String, String>,
)
