package app.paywall

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.colors.AppColors
import app.ui.components.AnnotatedText
import app.ui.components.TextAnnotation
import app.ui.theme.AppTheme

@Composable
fun PriceTextContent(title: String?, items: List<TextAnnotation>) {
    // A null title emits nothing, so no blank text line or spacing appears while the price is
    // unknown.
    if (title != null) {
        AnnotatedText(
            text = title,
            annotations = items,
            textStyle = AppTheme.typography.subtitle,
            textAlign = TextAlign.Center,
            textColor = AppColors.priceText,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
