/*
 * Decodes one avatar model from JSON: its id and training status. @Keep stops R8 from removing or
 * renaming the class.
 */
package com.dormevan.data.qualabex.remote.entities.avatarmodel

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class AvatarModelEntity(
    @SerializedFieldName(name = "avatar_model_id")
    val avatarModelId: String,
    @SerializedFieldName(name = "status")
    val status: ProcessAvatarModelTrainingStatusEntity,
)
