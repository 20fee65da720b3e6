/*
 * No-argument function that forwards its stored taskId and index to callback.
 */
package app.qualabex

internal class PairInvokeAction(
    private val callback: (String, Int) -> Unit,
    private val taskId: String,
    private val index: Int,
) :
    () -> Unit {
    override fun invoke() = callback(taskId, index)
}
