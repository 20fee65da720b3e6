package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class HookActionResultEntity(
    @SerializedFieldName("name")
    val name: String,
    @SerializedFieldName("type")
    val type: HookActionTypeEntity,
    @SerializedFieldName("details")
    val details: HookActionResultDetailsEntity
){
    companion object
}
