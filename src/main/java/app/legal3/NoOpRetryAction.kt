/*
 * An empty handler used as onPrivacyPolicyClicked in LegalComposableSingletons.
 */
package app.legal3

internal object NoOpRetryAction : () -> Unit {
  override fun invoke() {
  }
}
