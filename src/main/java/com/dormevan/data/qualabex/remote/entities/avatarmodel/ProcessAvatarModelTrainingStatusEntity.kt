/*
 * Lists the training states an avatar model can report. Each state is bound by @Json to its
 * lowercase wire string. AvatarModelEntity and the task response entity both use this type for
 * their status.
 */
package com.dormevan.data.qualabex.remote.entities.avatarmodel

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
enum class ProcessAvatarModelTrainingStatusEntity {
    @SerializedFieldName(name = "submitted")
    SUBMITTED,

    @SerializedFieldName(name = "queued")
    QUEUED,

    @SerializedFieldName(name = "processing")
    PROCESSING,

    @SerializedFieldName(name = "completed")
    COMPLETED,

    @SerializedFieldName(name = "failed")
    FAILED,
}
