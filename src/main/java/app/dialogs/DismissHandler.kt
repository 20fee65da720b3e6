/*
 * Wraps a nullable callback into a non-null lambda that does nothing when the callback is null.
 */
package app.dialogs

fun dismissHandler(callback: (() -> Unit)?): () -> Unit = {
    callback?.invoke()
}
