/*
 * Builds the JSON body that submits a training task, with one image entry for each item under
 * "images".
 */
package com.dormevan.data.qualabex.remote.entities.avatarmodel

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class SubmitAvatarModelTrainingTaskBodyEntity(
    @SerializedFieldName(name = "images")
    val images: List<SubmitAvatarModelBodyImageEntity>,
) {
    /**
     * This companion object is empty, but it lets companion extension functions be declared on the
     * type.
     */
    companion object
}
