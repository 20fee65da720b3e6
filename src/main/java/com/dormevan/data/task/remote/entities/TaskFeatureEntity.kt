package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Used to specify a feature together with the models that it should use.
 */
@Keep
data class TaskFeatureEntity(
    @Json(name = "type")
    val type: String,
    @Json(name = "models")
    val models: List<String>,
) {
    companion object {
        /**
         * The two type values differ only by a trailing "+"; compare them exactly.
         */
        private const val ENHANCE_TYPE = "enhance"
        private const val ENHANCE_PLUS_TYPE = "enhance+"
    }
}
