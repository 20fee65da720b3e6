/*
 * Builds the body of a disposable effect. When a dispose was requested, it disposes every current
 * entry in the cache state and clears the request, so a later run disposes again only after a new
 * request. It then returns an EntryCacheDispose built from the entries and the cache.
 */
package app.ui.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.host.ComposeContext

internal class EntryCacheDisposer(
    private val disposeRequested: MutableState<Boolean>,
    private val entries: State<List<ComposeContext>>,
    private val cache: EntryCacheImpl,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        if (disposeRequested.value) {
            entries.value.forEach { entry -> cache.state.dispose(entry) }
            disposeRequested.value = false
        }
        return EntryCacheDispose(entries, cache)
    }
}
