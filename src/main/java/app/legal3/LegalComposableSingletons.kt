/*
 * Holds composable lambdas, each created once in an object: ForceUpdateContent, LegalContent in a
 * terms-changed state, and that same LegalContent wrapped in a Surface.
 */
package app.legal3

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object LegalComposableSingletons {
  public val firstComposable: @Composable () -> Unit =
    @Composable { ForceUpdateContent() }

  /**
   * Every callback passed here is an object whose invoke is empty, so nothing happens when the
   * user interacts with this content.
   */
  public val secondComposable: @Composable () -> Unit =
    @Composable { LegalContent(
      state = LegalUpdate.TermsOfServiceChanged(
        effectiveDate = "December, 31st 2099",
      ),
      onTermsOfServiceAccepted = NoOpAction,
      onTermsOfServiceDismissed = NoOpCallback,
      onTermsOfServiceClicked = NoOpClickListener,
      onPrivacyPolicyClicked = NoOpRetryAction,
      onGoToPlayStoreClicked = NoOpDismissAction,
      onPrivacyPolicyUnderstood = NoOpBackAction,
    ) }

  public val thirdComposable: @Composable () -> Unit =
    @Composable { Surface(content = secondComposable) }

}
