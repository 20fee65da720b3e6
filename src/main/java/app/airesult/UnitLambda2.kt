/*
 * A singleton no-op callback whose invoke returns immediately.
 */
package app.airesult

object EmptyCallback : () -> Unit{
    override fun invoke() {
    }
}
