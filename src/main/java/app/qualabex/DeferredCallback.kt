/*
 * Stores a value and index, passing both to the callback when invoked.
 */
package app.qualabex

class DeferredCallback(
    private val callback: (String, Int) -> Unit,
    private val value: String,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        callback(value, index)
    }
}
