package app.qualabex

/**
 * Empty action implementation for no-op function references
 */
object EmptyAction : () -> Unit {
    /**
     * This is a singleton, so every use shares one instance.
     */
    override fun invoke() {
        // No-op
    }
}
