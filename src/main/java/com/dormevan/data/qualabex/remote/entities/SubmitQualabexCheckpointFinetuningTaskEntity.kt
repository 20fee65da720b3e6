/*
 * Wraps the per-image submission entries in a list serialized under the JSON key "images".
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SubmitQualabexCheckpointFinetuningTaskEntity(
    @Json(name = "images") val images: List<SubmitQualabexCheckpointFinetuningImageTaskEntity>
) {
    companion object
}
