/*
 * An empty handler used as onTermsOfServiceAccepted in LegalComposableSingletons.
 */
package app.legal3

internal object NoOpAction : () -> Unit {
  override fun invoke() {
  }
}
