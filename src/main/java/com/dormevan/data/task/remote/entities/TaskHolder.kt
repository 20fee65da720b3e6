/*
 * Sealed base for task holders; each subtype fixes its type tag.
 */
package com.dormevan.data.task.remote.entities

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
sealed class TaskHolder(@Json(name = "type") val type: String)
