/*
 * Wraps a click handler in a new lambda that simply calls it.
 */
package app.qualabex

fun clickCallbackWrapper(onClick: () -> Unit): () -> Unit = {
    onClick()
}
