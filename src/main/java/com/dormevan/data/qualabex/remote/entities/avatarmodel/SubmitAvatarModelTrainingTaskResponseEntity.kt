/*
 * Decodes the reply to a training submission: the new avatar model id and its upload targets. The
 * Kotlin property images reads the "image_uploads" key.
 */
package com.dormevan.data.qualabex.remote.entities.avatarmodel

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class SubmitAvatarModelTrainingTaskResponseEntity(
    @SerializedFieldName(name = "avatar_model_id")
    val avatarModelId: String,
    @SerializedFieldName(name = "image_uploads")
    val images: List<SubmitAvatarModelResponseImageEntity>,
)
