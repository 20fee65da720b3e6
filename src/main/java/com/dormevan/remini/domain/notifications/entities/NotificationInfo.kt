/*
 * Moshi JSON payload that NotificationWorker decodes from its input; id becomes the posted
 * notification's id, and channel picks where it is posted.
 */
package com.dormevan.remini.domain.notifications.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class NotificationInfo(
    @Json(name = "id")
    val id: Int,
    @Json(name = "icon_resource")
    val iconResource: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "body")
    val body: String?,
    @Json(name = "channel")
    val channelInfo: NotificationChannelInfo
)
