/*
 * An empty handler used as onPrivacyPolicyUnderstood in LegalComposableSingletons.
 */
package app.legal3

internal object NoOpBackAction : () -> Unit {
  override fun invoke() {
  }
}
