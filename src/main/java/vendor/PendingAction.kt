package vendor

/**
 * An action queued to run later; execute runs it.
 */
fun interface PendingAction {
    fun execute()
}
