package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class RequestHookActionsEntity(
    @SerializedFieldName("hook_location")
    val hookLocation: HookLocationEntity,
    @SerializedFieldName("user_info")
    val hookUserInfo: HookUserInfoEntity,
    @SerializedFieldName("experiments")
    val experiments: Map<String, Int>
) {
    companion object
}
