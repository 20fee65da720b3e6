/*
 * Holds a training task's progress reply. Its status is required. time_to_complete defaults to
 * null, so a reply without that key still decodes.
 */
package com.dormevan.data.qualabex.remote.entities.avatarmodel

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class ProcessAvatarModelTrainingTaskResponseEntity(
    @SerializedFieldName(name = "status")
    val status: ProcessAvatarModelTrainingStatusEntity,
    @SerializedFieldName(name = "time_to_complete")
    val timeToComplete: Int? = null,
)
