/*
 * Wraps two callbacks as one function that runs first, then second.
 */
package app.sketch2image

class DualActionRunner(
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        firstAction()
        secondAction()
    }
}
