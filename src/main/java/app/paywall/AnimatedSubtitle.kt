/*
 * Renders an optional subtitle as full-width, centered text in slate with the title18 style,
 * passing spanStyles through; a null text draws nothing.
 */
package app.paywall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.TaggedText as StyledText
import app.ui.components.ResultMessage as TextAnnotation
import app.ui.theme.AppTheme
import theme.ColorPalette

@Composable
fun AnimatedVisibilityScope.AnimatedSubtitle(
    text: String?,
    spanStyles: List<TextAnnotation>,
) = if (text != null) {
    StyledText(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        color = ColorPalette.slate,
        textAlign = TextAlign.Center,
        style = AppTheme.localTypography.current.title18,
        spanStyles = spanStyles,
    )
} else {
    // With the expression body, this null becomes the function's result when text is absent, and
    // no UI is emitted.
    null
}
