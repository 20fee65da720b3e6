/*
 * Lists the user actions the paywall screen can emit; only OpenUrlInBrowser carries data (the
 * URL), and the rest are payload-free singletons.
 */
package app.paywall3

/**
 * A paywall event.
 */
sealed class PaywallEvent {

    object ShowTerms : PaywallEvent()
    data class OpenUrlInBrowser(val url: String) : PaywallEvent()
    object ShowPrivacyPolicy : PaywallEvent()
    object RestorePurchases : PaywallEvent()
    object ClosePaywall : PaywallEvent()
    object ContinueWithFreeTrial : PaywallEvent()
    object ShowSubscriptionDetails : PaywallEvent()
}
