/*
 * One hook action; HookActionEntityAdapter builds it so that details is the subclass that matches
 * type.
 */
package com.dormevan.data.hooks.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class HookActionEntity(
    @Json(name = "name") val name: String,
    @Json(name = "show") val show: Boolean,
    @Json(name = "type") val type: HookActionTypeEntity,
    @Json(name = "details") val details: HookActionDetailsEntity,
)
