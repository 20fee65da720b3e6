/*
 * Lists the user actions a paywall screen can report, one object each.
 */
package app.paywall2

sealed class PaywallEvent {
    object BackClicked : PaywallEvent()
    object CloseClicked : PaywallEvent()
    object ContinueClicked : PaywallEvent()
    object RestorePurchasesClicked : PaywallEvent()
    object WhyNotFreeClicked : PaywallEvent()

}
