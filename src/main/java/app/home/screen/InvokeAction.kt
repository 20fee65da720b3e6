/*
 * Wraps a click callback in a function object that forwards every invocation.
 */
package app.home.screen

/**
 * Invokes [onClick].
 */
class InvokeAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        this.onClick()
    }
}
