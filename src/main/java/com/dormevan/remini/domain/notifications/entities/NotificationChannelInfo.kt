/*
 * Moshi JSON shape for a notification channel; a null name makes NotificationWorker fall back to
 * the app name.
 */
package com.dormevan.remini.domain.notifications.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class NotificationChannelInfo(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String?
)
