package app.generation

/**
 * Loaded fixes P to Nothing; P and V are covariant, so Loaded fits any LoadState<P, V>.
 */
sealed class LoadState<out P, out V> {
    data class Loading<P, V>(val progress: P, val payload: V? = null) : LoadState<P, V>()
    data class Loaded<V>(val payload: V) : LoadState<Nothing, V>()
}
