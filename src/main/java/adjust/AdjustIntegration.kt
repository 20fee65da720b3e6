package adjust

/**
 * Abstraction over the Adjust SDK.
 */
interface AdjustIntegration {
    /**
     * Configures the SDK and starts forwarding lifecycle events.
     */
    fun setup()

    fun setPushToken(token: String)
}
