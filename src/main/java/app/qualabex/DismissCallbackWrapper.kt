/*
 * Wraps a dismiss handler in a lambda that just invokes it.
 */
package app.qualabex

fun dismissCallbackWrapper(onDismiss: () -> Unit): () -> Unit = {
    onDismiss()
}
