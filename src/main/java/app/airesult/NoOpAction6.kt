package app.airesult

/**
 * Single shared callback for places needing a () -> Unit that does nothing.
 */
object NoOpAction6 : () -> Unit {

    override fun invoke() {
        // No operation by default
    }
}
