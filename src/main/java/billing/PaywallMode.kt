/*
 * Enumerates four paywall modes, including disabled and cancel-subscription.
 */
package billing

enum class PaywallMode {
    SOFT,
    HARD,
    DISABLED,
    CANCEL_SUBSCRIPTION
}
