package app.oracle2

/**
 * Listener for changes of the Oracle state.
 */
interface OracleListener {
    /**
     * Notifies that the internal state of the oracle library has been reset.
     */
    fun reset()

    /**
     * Notifies of the internal oracle enabled state.
     */
    fun setEnabled(enabled: Boolean)
}
