/*
 * Describes one hook action's outcome for Moshi JSON: its name, its action type and its
 * type-specific details, each under its own key.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class HookActionResultEntity(
    @SerializedFieldName(name = "name")
    val name: String,
    @SerializedFieldName(name = "type")
    val type: HookActionTypeEntity,
    @SerializedFieldName(name = "details")
    val details: HookActionResultDetailsEntity
){
    companion object
}
