/*
 * Provides a disposal result for a DisposableEffect that has nothing to clean up.
 */
package app.ui.components

import androidx.compose.runtime.DisposableEffectResult

internal class EmptyDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
