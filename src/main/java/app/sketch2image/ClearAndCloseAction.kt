/*
 * Callable action that runs onFirst and then onSecond, in that order.
 */
package app.sketch2image

class ClearAndCloseAction(
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onFirst()
        onSecond()
    }
}
