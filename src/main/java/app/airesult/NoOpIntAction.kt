/*
 * Shared callback that takes an Int, ignores it and does nothing.
 */
package app.airesult

object NoOpIntAction : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
