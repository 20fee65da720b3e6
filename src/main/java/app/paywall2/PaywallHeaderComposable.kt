/*
 * Header composable that only delegates to PaywallFooter, passing its modifier through.
 */
package app.paywall2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PaywallHeaderComposable(modifier: Modifier = Modifier) {
    PaywallFooter(
        modifier = modifier,
    )
}
