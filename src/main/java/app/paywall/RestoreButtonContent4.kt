/*
 * Renders the paywall's restore link as an underlined white text button labelled with the
 * paywall_restore_button_title string, in title16Wide type with 5dp of vertical padding and none
 * horizontally; each tap calls onRestore and nothing else.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.components.TextLinkButton
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R

@Composable
fun RestoreButtonContent(onRestore: () -> Unit) {
    TextLinkButton(
        onClick = onRestore,
        text = stringResource(R.string.paywall_restore_button_title),
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 5.dp),
        textStyle = AppTheme.typography.title16Wide,
        color = Color.White,
        textDecoration = TextDecoration.Underline
    )
}
