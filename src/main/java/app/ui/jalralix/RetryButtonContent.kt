/*
 * Renders a close button whose click invokes the supplied retry callback.
 */
package app.ui.jalralix

import androidx.compose.runtime.Composable
import app.ui.components.CloseButton

@Composable
fun RetryButtonContent(onRetry: () -> Unit) {
    CloseButton(
        onClick = onRetry
    )
}
