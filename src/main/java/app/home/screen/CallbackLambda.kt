/*
 * Wraps a callback in a new lambda that forwards each call to it.
 */
package app.home.screen

fun CallbackLambda(onClick: () -> Unit): () -> Unit = {
    onClick()
}
