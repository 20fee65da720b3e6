/*
 * Returns a new lambda that does nothing when invoked.
 */
package app.airesult

fun emptyCallback(): () -> Unit = {}
