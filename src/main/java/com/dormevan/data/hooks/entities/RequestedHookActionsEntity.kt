/*
 * Holds a hook response: the hook's id and its list of actions, which are read from the JSON key
 * actions.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json as SerializedFieldName

@Keep
internal data class RequestedHookActionsEntity(
    @SerializedFieldName(name = "hook_id")
    val hookId: String,
    @SerializedFieldName(name = "actions")
    val hookActions: List<HookActionEntity>
)
