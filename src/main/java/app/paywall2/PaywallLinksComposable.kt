/*
 * Shows LegalLinks in tri-tone style and forwards the first and second link callbacks as its
 * primary and secondary handlers.
 */
package app.paywall2

import androidx.compose.runtime.Composable

@Composable
fun PaywallLinksComposable(
    onFirstLinkClick: (legalLink: String) -> Unit,
    onSecondLinkClick: (legalLink: String) -> Unit
) {
    LegalLinks(
        onPrimaryLinkClick = onFirstLinkClick,
        onSecondoryLinkClick = onSecondLinkClick,
        isTriTone = true
    )
}
