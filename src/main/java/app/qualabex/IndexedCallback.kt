/*
 * Binds a fixed index to an Int callback, yielding a no-argument function.
 */
package app.qualabex

class IndexedCallback(
    private val index: Int,
    private val callback: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(index)
    }
}
