/*
 * Declares a suspending handler whose single call returns an untyped, nullable result.
 */
package app.callbacks

interface ResultHandler {
    suspend fun handle(): Any?
}
