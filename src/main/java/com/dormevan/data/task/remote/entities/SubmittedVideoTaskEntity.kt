/*
 * Sealed base for video submission replies; each subtype passes its type tag.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
sealed class SubmittedVideoTaskEntity(@Json(name = "type") val type: String)
