/*
 * Forms the body of a hook-actions request: the location in the app, the user's counters, and a
 * map of experiment names to Int values.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class RequestHookActionsEntity(
    @SerializedFieldName(name = "hook_location")
    val hookLocation: HookLocationEntity,
    @SerializedFieldName(name = "user_info")
    val hookUserInfo: HookUserInfoEntity,
    @SerializedFieldName(name = "experiments")
    val experiments: Map<String, Int>
) {
    companion object
}
