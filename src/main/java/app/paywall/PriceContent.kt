/*
 * Shows the price as centered, full-width subtitle text and passes the inline tags on to the
 * shared Text.
 */
package app.paywall

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import colors.HaraColors
import app.ui.components.Text
import components.TextTag
import theme.HaraTheme

@Composable
fun PriceContent(price: String?, inlineContent: List<TextTag>) {
    // A null price draws nothing, so this can sit inside an exit animation after the price is
    // gone.
    if (price != null) {
        Text(
            price,
            Modifier.fillMaxWidth(),
            HaraColors.textPrimary,
            textAlign = TextAlign.Center,
            style = HaraTheme.typography.subtitle,
            inlineContent = inlineContent
        )
    }
}
