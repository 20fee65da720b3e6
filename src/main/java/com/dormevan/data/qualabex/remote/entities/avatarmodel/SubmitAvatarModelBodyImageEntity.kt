/*
 * Describes one image to upload, by content type and MD5 digest, in a training-submission body.
 */
package com.dormevan.data.qualabex.remote.entities.avatarmodel

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class SubmitAvatarModelBodyImageEntity(
    @SerializedFieldName(name = "content_type")
    val contentType: String,
    @SerializedFieldName(name = "md5")
    val imageMD5: String,
) {
    /**
     * This companion object is empty, but it gives companion extension functions a receiver.
     */
    companion object
}
