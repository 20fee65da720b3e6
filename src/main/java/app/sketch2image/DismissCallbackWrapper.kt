/*
 * Runs the stored onDismiss callback when Compose disposes the effect that returned it.
 */
package app.sketch2image

import androidx.compose.runtime.DisposableEffectResult

class DismissCallbackWrapper(private val onDismiss: () -> Unit) : DisposableEffectResult {
    override fun dispose() {
        onDismiss()
    }
}
