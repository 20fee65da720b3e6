/*
 * Wraps a no-argument callback as a function object that runs it when invoked.
 */
package app.paywall2

class DismissAction(val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
