package app.qualabex

/**
 * Generic action wrapper for delegating to a callback
 */
class ActionWrapper(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Forwards each call unchanged to onClick.
        onClick()
    }
}
