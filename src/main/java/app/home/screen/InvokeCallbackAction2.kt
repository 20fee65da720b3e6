/*
 * A function object that forwards each call unchanged to the wrapped click callback.
 */
package app.home.screen

/**
 * Invokes [onClick].
 */
class InvokeCallbackAction2(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
