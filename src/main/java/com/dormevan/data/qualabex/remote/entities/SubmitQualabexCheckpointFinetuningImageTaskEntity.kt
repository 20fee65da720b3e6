/*
 * One image's submission entry: its content type and MD5 value, serialized under "content_type"
 * and "md5".
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SubmitQualabexCheckpointFinetuningImageTaskEntity(
    @Json(name = "content_type") val contentType: String,
    @Json(name = "md5") val imageMD5: String
) {
    companion object
}
