/*
 * Shows the restore-purchases action as an underlined white text link with the
 * paywall_restore_button_title string and the title15 style, forwarding the caller's onClick
 * unchanged.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.Color2
import app.ui.theme.AppTheme
import app.ui.components.TextLinkButton
import com.dormevan.dawn.ai.R

@Composable
fun PaywallRestoreButtonContent(
    onClick: () -> Unit,
) {
    // The 5.dp vertical padding adds space above and below the link inside the paywall's top bar
    // slot.
    TextLinkButton(
        text = stringResource(R.string.paywall_restore_button_title),
        onClick = onClick,
        modifier = Modifier.padding(vertical = 5.dp),
        textStyle = AppTheme.localTypography.current.title15,
        textDecoration = TextDecoration.Underline,
        color = Color2.White,
    )
}
