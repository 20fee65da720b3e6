/*
 * An empty handler used as onGoToPlayStoreClicked in LegalComposableSingletons.
 */
package app.legal3

internal object NoOpDismissAction : () -> Unit {
  override fun invoke() {
  }
}
