/*
 * Same shape as the checkpoint image entry: a content type plus an MD5 value, keyed "content_type"
 * and "md5".
 */
package com.dormevan.data.qualabex.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SubmitSketch2ImageImageTaskEntity(
    @Json(name = "content_type") val contentType: String,
    @Json(name = "md5") val imageMD5: String
) {
    companion object
}
