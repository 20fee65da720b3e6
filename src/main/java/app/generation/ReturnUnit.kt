/*
 * A do-nothing callback for any argument; retryWithDelay passes it as onFailure.
 */
package app.generation

internal object ReturnUnit : (Any?) -> Unit {
    override fun invoke(p1: Any?) = Unit
}
