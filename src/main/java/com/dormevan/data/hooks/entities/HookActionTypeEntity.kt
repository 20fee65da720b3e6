/*
 * Lists the kinds of hook action, each read from and written to JSON as the snake_case string on
 * its constant.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal enum class HookActionTypeEntity {
    @SerializedFieldName(name = "in_app_survey")
    IN_APP_SURVEY,
    @SerializedFieldName(name = "word_of_mouth_survey")
    WOM_SURVEY,
    /**
     * WOM_SURVEY's name in JSON is spelled out as word_of_mouth_survey and is not the constant's
     * name.
     */
    @SerializedFieldName(name = "do_nothing")
    DO_NOTHING;
    companion object

}
