/*
 * Models a checkpoint task reply decoded from JSON; every field is nullable with a null default,
 * and estimated_time_remaining maps to estimatedTrainingTimeRemaining.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class QualabexCheckpointTaskEntity(
    @SerializedFieldName(name = "status") val status: QualabexCheckpointStatusEntity? = null,
    @SerializedFieldName(name = "result") val result: QualabexCheckpointResultEntity? = null,
    @SerializedFieldName(name = "estimated_time_remaining") val estimatedTrainingTimeRemaining: Int? = null,
)
