/*
 * Lays out a centered dialog body: an optional title, then the message, then a confirm button and
 * a dismiss button stacked at full width. The caller supplies all text and both click handlers,
 * and the composable holds no state of its own; it only wires each lambda to its button. The 24dp
 * outer padding, the 10, 25 and 5dp spacers, and the matching button shapes and padding set the
 * vertical spacing. It differs from PrimaryDialogContent only in the button styles and in using a
 * plain LabelButton for dismiss.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import theme.ColorPalette

@Composable
fun PopupDialogContent(
    title: String?,
    message: String,
    resultMessages: List<ResultMessage>,
    confirmButtonClick: () -> Unit,
    confirmButtonText: String,
    dismissButtonClick: () -> Unit,
    dismissButtonText: String,
) {
    Column(
        Modifier.padding(24.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null title drops both the text and its 10dp spacer, so the message then sits directly
        // under the top padding.
        if (title != null) {
            Text(
                title,
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
            Spacer(Modifier.height(10.dp))
        }
        // resultMessages go to annotatedText as its annotations, in the order given.
        annotatedText(
            text = message,
            color = ColorPalette.bodyText,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body16Wide,
            annotations = resultMessages,
        )
        Spacer(Modifier.height(25.dp))
        // Confirm comes first, and fillMaxWidth(1.0f) stretches it across the column inside the
        // 24dp padding.
        LabelButton(
            confirmButtonClick,
            confirmButtonText,
            Modifier.fillMaxWidth(1.0f),
            ButtonStyle.POPUP_SECONDARY,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 22.dp),
        )
        Spacer(Modifier.height(5.dp))
        // Dismiss sits 5dp below confirm with the same shape and padding, so the two buttons
        // differ only in style.
        LabelButton(
            dismissButtonClick,
            dismissButtonText,
            Modifier.fillMaxWidth(1.0f),
            ButtonStyle.PRIMARY_TRANSPARENT_WHITE,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 22.dp),
        )
    }
}
