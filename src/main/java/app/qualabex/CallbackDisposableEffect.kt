/*
 * Wraps a callback as a DisposableEffect result that runs it on dispose.
 */
package app.qualabex

import androidx.compose.runtime.DisposableEffectResult

class Callback(val onDispose: () -> Unit) : DisposableEffectResult {

    override fun dispose() {
        onDispose()
    }
}
