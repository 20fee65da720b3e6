/*
 * Request body that wraps the action results and serializes them under the action_results key.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class ConfirmHookActionsEntity(
    @Json(name = "action_results") val actionResults: List<HookActionResultEntity>,
) {

    internal companion object
}
