/*
 * Invoking calls callback with the taskId and index fixed at construction.
 */
package app.qualabex

internal class PairInvokeTask(
    private val callback: (String, Int) -> Unit,
    private val taskId: String,
    private val index: Int,
) :
    () -> Unit {
    override fun invoke() = callback(taskId, index)
}
