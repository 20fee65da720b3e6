/*
 * A zero-argument callback whose invocation has no effect.
 */
package app.mainscreen.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
