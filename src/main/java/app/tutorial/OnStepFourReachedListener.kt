/*
 * Runs the callback only when the step is exactly 4 and ignores every other step.
 */
package app.tutorial

class OnStepFourReachedListener(private val onReached: () -> Unit) : (Int) -> Unit {
    override fun invoke(step: Int) {
        if (step == 4) {
            onReached()
        }
    }
}
