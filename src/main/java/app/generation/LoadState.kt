package app.generation

/**
 * Loaded fixes P to Any?, and P is invariant, so Loaded only fits LoadState<Any?, V>.
 */
sealed class LoadState<P, V> {
    data class Loading<P, V>(val progress: P, val payload: V? = null) : LoadState<P, V>()
    data class Loaded<V>(val payload: V) : LoadState<Any?, V>()
}
