/*
 * An empty handler used as onTermsOfServiceDismissed in LegalComposableSingletons.
 */
package app.legal3

internal object NoOpCallback : () -> Unit {
  override fun invoke() {
  }
}
