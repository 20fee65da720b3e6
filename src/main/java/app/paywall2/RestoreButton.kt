/*
 * Shows the restore-purchases link as white, underlined text in the button style, with 5 dp
 * vertical padding, passing taps to onClick.
 */
package app.paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import app.ui.theme.AppTheme
import app.ui.components.TextLinkButton

@Composable
fun RestoreButton(
    onClick: () -> Unit,
) {
    // The title is resolved from resources on each composition, so it follows the current locale.
    val text = stringResource(R.string.paywall_restore_button_title)
    // These arguments match the link that PaywallContent builds inline in its top bar.
    TextLinkButton(
        onClick = onClick,
        text = text,
        modifier = Modifier.padding(vertical = 5.dp),
        textStyle = AppTheme.typography.button,
        color = Color.White,
        textDecoration = TextDecoration.Underline
    )
}
