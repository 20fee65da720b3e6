/*
 * Shows an optional price line. When the title is non-null it is drawn as annotated subtitle text,
 * centered across the full width in AppColors.priceText, with the given annotations; a null title
 * draws nothing.
 */
package app.paywall

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppColors
import app.ui.theme.priceText
import app.ui.components.annotatedText as AnnotatedText
import app.ui.components.ResultMessage as TextAnnotation
import app.ui.theme.AppTheme

@Composable
fun PriceTextContent(title: String?, items: List<TextAnnotation>) {
    if (title != null) {
        AnnotatedText(
            text = title,
            annotations = items,
            style = AppTheme.typography.subtitle,
            textAlign = TextAlign.Center,
            color = AppColors.priceText,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
