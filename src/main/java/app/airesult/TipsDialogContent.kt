/*
 * Lays out a padded, full-width column of suggestions, each with a black title followed by its
 * annotated messages, then two full-width buttons. The first button calls onConfirm and the
 * transparent second one calls onOtherProblem. The composable keeps no state of its own and only
 * renders what it is given.
 */
package app.airesult

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.AnnotatedText
import app.ui.components.ButtonStyle
import app.ui.components.ContentButton
import app.ui.theme.AppTheme
import theme.ColorPalette

@Composable
fun TipsDialogContent(
    items: List<ResultSuggestion>,
    onConfirm: () -> Unit,
    onOtherProblem: () -> Unit,
) {
    Column(modifier = Modifier.padding(24.dp).fillMaxWidth()) {
        // Items are separated by a 24dp gap placed before every item except the first, so the
        // column has no leading space.
        items.forEachIndexed { index, item ->
            if (index != 0) {
                Spacer(Modifier.size(24.dp))
            }
            Text(
                text = item.title,
                color = Color.Black,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body16Wide,
            )
            // Each message is destructured into its text and annotations, and every message,
            // including the first, is preceded by 12dp of space.
            item.messages.forEachIndexed { messageIndex, (text, annotations) ->
                Spacer(Modifier.height(12.dp))
                // The first message of each item uses the title style
                val style = if (messageIndex == 0) {
                    AppTheme.typography.title16
                } else {
                    AppTheme.typography.subtitle
                }
                AnnotatedText(
                    text,
                    color = ColorPalette.textSecondary,
                    textAlign = TextAlign.Start,
                    style = style,
                    annotations = annotations,
                )
            }
        }
        // With an empty items list the column shows only this gap and the two buttons.
        Spacer(Modifier.height(25.dp))
        ContentButton(
            onConfirm,
            "OK, Got It!",
            Modifier.fillMaxWidth(),
            ButtonStyle.POPUP_SECONDARY,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 22.dp),
        )
        // Only 5dp separates the two buttons, which share the same shape and padding and differ
        // only in style and label.
        Spacer(Modifier.height(5.dp))
        ContentButton(
            onOtherProblem,
            "I have another problem ☹️",
            Modifier.fillMaxWidth(),
            ButtonStyle.PRIMARY_TRANSPARENT_WHITE,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 22.dp),
        )
    }
}
