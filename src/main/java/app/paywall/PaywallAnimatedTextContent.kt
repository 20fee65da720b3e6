/*
 * Builds a composable lambda with an AnimatedVisibilityScope receiver, so callers can pass it
 * straight in as animated content; it shows a centered, full-width slate subtitle whose tagged
 * ranges are styled by spanStyles.
 */
package app.paywall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import theme.ColorPalette
import app.ui.components.TaggedText as AnnotatedText
import app.ui.components.ResultMessage as SpanStyle
import app.ui.theme.AppTheme.localTypography as LocalTypography

internal fun PaywallAnimatedTextContent(
    text: String?,
    spanStyles: List<SpanStyle>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    if (text != null) {
        AnnotatedText(
            modifier = Modifier.fillMaxWidth(1f),
            text = text,
            color = ColorPalette.slate,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.subtitle,
            spanStyles = spanStyles
        )
    }
}
