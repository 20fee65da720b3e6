/*
 * Wraps the "avatar_models" JSON array so that a whole list of avatar models decodes as one
 * object.
 */
package com.dormevan.data.qualabex.remote.entities.avatarmodel

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class AvatarModelListEntity(
    @SerializedFieldName(name = "avatar_models")
    val avatarModels: List<AvatarModelEntity>,
)
