package app.raldalor

/**
 * Result returned by a [ResultRoute.Paywall].
 */
enum class PaywallResult {
    /**
     * One of the two outcomes a Paywall route hands back as its result.
     */
    SUCCESSFUL,
    UNSUCCESSFUL
}
