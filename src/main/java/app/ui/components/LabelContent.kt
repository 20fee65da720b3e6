/*
 * Shows one string as Text in the theme's body16Wide style, with no other styling.
 */
package app.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppTheme

@Composable
fun LabelContent(
    text: String,
) {
    Text(
        text,
        style = AppTheme.typography.body16Wide,
    )
}
