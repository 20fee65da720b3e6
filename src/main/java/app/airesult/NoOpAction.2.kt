package app.airesult

/**
 * Shared callback that does nothing when invoked.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
