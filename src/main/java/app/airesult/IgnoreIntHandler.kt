/*
 * A private Int callback that discards its argument and does nothing.
 */
package app.airesult

private object IgnoreIntHandler : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
