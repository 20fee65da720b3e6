/*
 * Renders the paywall's restore action as a white, normal-weight text link that calls the given
 * click handler.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import app.ui.components.TextLinkButton
import app.ui.theme.AppTheme

@Composable
private fun RestoreButtonContent(onRestoreClick: () -> Unit) {

  // Each tap calls onRestoreClick directly, and the label comes from string resources, so it
  // follows the current locale.
  TextLinkButton(
    text = stringResource(R.string.paywall_restore_button_title),
    onClick = onRestoreClick,
    modifier =
      Modifier.padding(
        vertical = 5.dp,
      ),
    style = AppTheme.typography.title15,
    color = Color.White,
    fontWeight = FontWeight.Normal,
  )
}
