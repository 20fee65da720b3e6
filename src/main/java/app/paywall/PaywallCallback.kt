/*
 * Binds a fixed message to a handler as a no-argument callable.
 */
package app.paywall

private class PaywallCallback(private val onAction: (String) -> Unit, val message: String) :
  () -> Unit {
  override fun invoke() {
    onAction(message)
  }
}
