/*
 * Binds a fixed index to a selection callback as a no-argument handler.
 */
package app.qualabex

fun indexedCallback(index: Int, onIndexSelected: (Int) -> Unit): () -> Unit = {
    onIndexSelected(index)
}
