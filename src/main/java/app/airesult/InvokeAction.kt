/*
 * Wraps a lambda as a no-argument function object whose invoke just runs it.
 */
package app.airesult

class InvokeAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
