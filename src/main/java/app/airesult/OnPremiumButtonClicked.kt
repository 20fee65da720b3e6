/*
 * Clears any pending download and sends PrepareForPaywall before suspending to open the paywall
 * for the entry point.
 */
package app.airesult

import app.analytics4.EntryPoint
import app.paywall.openPaywall
import com.dormevan.remini.ui.airesult.AIResultViewModel

class OnPremiumButtonClicked(private val model: AIResultViewModel, private val request: EntryPoint) {
    suspend fun run() {
        model.pendingDownload = null
        model.sendAction(AIResultAction.PrepareForPaywall)
        openPaywall(model.navigationManager, request)
    }
}
