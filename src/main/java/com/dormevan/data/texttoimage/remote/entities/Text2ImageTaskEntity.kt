/*
 * State of a task, holding a status and a result that both default to null, so a response may
 * leave out either key.
 */
package com.dormevan.data.texttoimage.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
data class Text2ImageTaskEntity(
    @SerializedFieldName(name = "status") val status: Text2ImageTaskStatusEntity? = null,
    @SerializedFieldName(name = "result") val result: Text2ImageTaskOutputEntity? = null
)
