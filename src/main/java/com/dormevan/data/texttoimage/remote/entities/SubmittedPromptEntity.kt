/*
 * Reply to a submission, carrying only the task_id string that identifies the task.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class SubmittedPromptEntity(
    @SerializedFieldName(name = "task_id") val taskId: String
)
