/*
 * Gives the same output as PriceContent, written with named arguments: a centered, full-width
 * subtitle price line with tags supplied by the caller.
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
fun PriceContentAlt(price: String?, inlineContent: List<TextTag>) {
    // A null price composes nothing, so callers control visibility only by passing null.
    if (price != null) {
        Text(
            text = price,
            modifier = Modifier.fillMaxWidth(),
            color = HaraColors.textPrimary,
            textAlign = TextAlign.Center,
            style = HaraTheme.typography.subtitle,
            inlineContent = inlineContent
        )
    }
}
