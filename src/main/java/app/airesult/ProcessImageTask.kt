/*
 * Holds one image job's index, URL, action kind, locality and optional Context.
 */
package app.airesult

import android.content.Context

data class ProcessImageTask(
    val index: Int,
    val url: String,
    val processImageTaskType: ResultAction,
    val isLocal: Boolean,
    val context: Context? = null
)
