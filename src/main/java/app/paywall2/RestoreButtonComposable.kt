/*
 * Restore-purchases text button drawn in white, using the title15 style at normal weight with 5 dp
 * of vertical padding. The caller supplies the click handler.
 */
package app.paywall2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import app.ui.components.TextLinkButton
import com.dormevan.dawn.ai.R
import androidx.compose.ui.res.stringResource

@Composable
fun RestoreButtonComposable(onClick: () -> Unit) {
    // Copying title15 keeps its size and other settings and overrides only the font weight.
    TextLinkButton(
        modifier = Modifier.padding(vertical = 5.dp),
        onClick = onClick,
        text = stringResource(R.string.paywall_restore_button_title),
        textStyle = AppTheme.typography.title15.copy(fontWeight = FontWeight.Normal),
        color = Color.White,
    )
}
