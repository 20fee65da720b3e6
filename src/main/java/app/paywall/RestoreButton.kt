/*
 * White, underlined link-style text button, labelled with the restore-purchases string resource,
 * that passes clicks through unchanged.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import components.ButtonH
import theme.HaraTheme

/**
 * The default modifier adds 5dp above and below the text. A caller's own modifier replaces that
 * padding instead of adding to it.
 */
@Composable
fun RestoreButton(onClick: () -> Unit, modifier: Modifier = Modifier.padding(vertical = 5.dp)) {
    ButtonH(
        onClick = onClick,
        text = stringResource(R.string.paywall_restore_button_title),
        modifier = modifier,
        textStyle = HaraTheme.typography.link,
        textColor = Color.White,
        textDecoration = TextDecoration.Underline,
    )
}
