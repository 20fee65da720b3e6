/*
 * An empty handler used as onTermsOfServiceClicked in LegalComposableSingletons.
 */
package app.legal3

internal object NoOpClickListener : () -> Unit {
  override fun invoke() {
  }
}
