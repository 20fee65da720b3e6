/*
 * Shares one result image: it sends a SEND intent carrying the parsed URI as a JPEG stream, then
 * records the share through ShareImageJob.
 */
package com.dormevan.remini.ui.airesult

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ImageShareIntentHandler(
    private val context: Context,
    private val model: AIResultViewModel,
    private val index: Int
) {
    operator fun invoke(destinationUri: String) {
        val uri = Uri.parse(destinationUri)
        context.startActivity(Intent().apply {
            action = "android.intent.action.SEND"
            putExtra("android.intent.extra.STREAM", uri)
            type = "image/jpeg"
            addFlags(1)
        })
        // The share is recorded once startActivity returns, whether or not the user finishes
        // sharing.
        model.viewModelScope.launch {
            ShareImageJob(model, index).invoke()
        }
    }
}
