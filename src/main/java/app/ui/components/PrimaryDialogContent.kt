/*
 * Lays out the main dialog body: an optional title, the annotated message, a black confirm button,
 * and an outlined dismiss button that carries the ic_next icon. The layout, spacing and parameters
 * match PopupDialogContent, so a caller can switch between the two without changing its arguments.
 * Only the button styles differ, and here NextStepButton replaces the plain dismiss button. All
 * state and behaviour come from the caller's strings and click lambdas.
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
import com.dormevan.dawn.ai.R
import theme.ColorPalette

@Composable
fun PrimaryDialogContent(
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
        // With no title, the 10dp gap goes away as well, and the message moves up to the padding
        // edge.
        if (title != null) {
            Text(
                title,
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
            Spacer(Modifier.height(10.dp))
        }
        // The message is centered like the title and gets resultMessages as its annotations.
        annotatedText(
            text = message,
            color = ColorPalette.bodyText,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body16Wide,
            annotations = resultMessages,
        )
        Spacer(Modifier.height(25.dp))
        // The confirm button uses PRIMARY_DEFAULT_BLACK here, where PopupDialogContent uses
        // POPUP_SECONDARY.
        LabelButton(
            confirmButtonClick,
            confirmButtonText,
            Modifier.fillMaxWidth(1.0f),
            ButtonStyle.PRIMARY_DEFAULT_BLACK,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 22.dp),
        )
        Spacer(Modifier.height(5.dp))
        // The dismiss action is a NextStepButton that adds the ic_next drawable, takes the same
        // width, shape and padding as confirm, and uses the outlined white style.
        NextStepButton(
            dismissButtonClick,
            dismissButtonText,
            R.drawable.ic_next,
            Modifier.fillMaxWidth(1.0f),
            ButtonStyle.PRIMARY_OUTLINE_WHITE,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 22.dp),
        )
    }
}
