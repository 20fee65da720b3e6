/*
 * Commands the paywall screen executes: each Dismiss object shows its matching dialog, and
 * OpenUrlInBrowser carries a URL.
 */
package app.paywall2

sealed class PaywallAction {
    object DismissNetworkError : PaywallAction()

    object DismissRestoreSuccess : PaywallAction()
    object DismissRestoreEmpty : PaywallAction()
    object DismissRestoreError : PaywallAction()
    data class OpenUrlInBrowser(val url: String) : PaywallAction()
}
