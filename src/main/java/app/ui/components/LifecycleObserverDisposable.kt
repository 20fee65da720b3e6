/*
 * Holds a lifecycle owner and an observer, and detaches that observer from the owner's lifecycle
 * when the enclosing DisposableEffect is disposed.
 */
package app.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    val lifecycleOwner: LifecycleOwner,
    observer: LifecycleStateObserver
) : DisposableEffectResult {
    val observer: LifecycleObserver = observer

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
