/*
 * Returns a new lambda that does nothing when invoked.
 */
package app.airesult

fun emptyAction(): () -> Unit = {}
