/*
 * Shared no-argument callback whose invocation does nothing, usable as a placeholder action.
 */
package app.brimedex

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
