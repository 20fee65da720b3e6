/*
 * Checkpoint job states, each mapped by its @Json name to the lowercase string used in the JSON.
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class QualabexCheckpointStatusEntity {
    @Json(name = "submitted")
    SUBMITTED,
    @Json(name = "processing")
    PROCESSING,
    @Json(name = "completed")
    COMPLETED,
    @Json(name = "failed")
    FAILED
}
