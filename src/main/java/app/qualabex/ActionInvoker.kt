/*
 * Function object that runs the wrapped no-argument action on each invoke.
 */
package app.qualabex

class ActionInvoker(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
