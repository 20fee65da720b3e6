package app.qualabex

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Helper class for lifecycle observer disposal
 * This handles the lifecycle observer removal when leaving composition
 */
class LifecycleObserverDisposable(
    private val lifecycle: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // This must be the same observer instance that was added. Removing one that was never
        // added does nothing.
        lifecycle.lifecycle.removeObserver(observer)
    }
}
