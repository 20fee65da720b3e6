package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R

/** The show/hide state of a dialog or popup, under the name the avatar screens give it. */
typealias DialogState = VisibilityState

/** The button styles under the name the avatar screens give them. */
typealias ButtonType = ButtonStyle

/** One-button dialog; the button runs [onButtonClick] (default: hide). */
@Composable
fun MessageDialog(
    dialogState: DialogState,
    message: String,
    title: String,
    onButtonClick: () -> Unit = dialogState::hide,
    buttonText: String = "Ok, Got It",
) = InfoDialog(dialogState, message, title, onConfirm = onButtonClick, confirmText = buttonText)

/** One-button dialog that only closes. */
@Composable
fun SimpleDialog(dialogState: DialogState, title: String, message: String, buttonText: String) =
    InfoDialog(dialogState, message, title, confirmText = buttonText)

/** Two-button dialog: the primary button runs [onPrimaryButtonClick], the other [onSecondaryButtonClick]. */
@Composable
fun TwoButtonDialog(
    dialogState: DialogState,
    message: String,
    primaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String,
    onSecondaryButtonClick: () -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
    properties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
) = ChoiceDialog(
    dialogState, message, secondaryButtonText, onSecondaryButtonClick, primaryButtonText, onPrimaryButtonClick,
    onDismiss, title, properties
)

/** The out-of-credits dialog: wait (primary) or go premium (secondary). */
@Composable
fun UpgradeDialog(
    dialogState: DialogState,
    message: String,
    primaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String,
    onSecondaryButtonClick: () -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
    properties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
) = TwoButtonDialog(
    dialogState, message, primaryButtonText, onPrimaryButtonClick, secondaryButtonText, onSecondaryButtonClick,
    onDismiss, title, properties
)

/** [ConfirmationDialog] with both labels first, then the confirm and dismiss callbacks. */
@Composable
fun ConfirmationDialog(
    dialogState: DialogState,
    message: String,
    confirmLabel: String,
    dismissLabel: String,
    onConfirm: () -> Unit,
    onDismissClick: () -> Unit,
    title: String? = null,
    onDismiss: () -> Unit,
) = ConfirmationDialog(
    dialogState = dialogState, message = message, confirmLabel = confirmLabel, onConfirm = onConfirm,
    dismissLabel = dismissLabel, onDismissClick = onDismissClick, onDismissRequest = onDismiss, title = title,
)

/** The info popup of the avatars tab: how the photos make the avatar, shown while [dialogState] is. */
@Composable
fun InfoTooltip(dialogState: DialogState) {
    if (dialogState.isVisible) {
        Surface(shape = RoundedCornerShape(12.dp), color = AppTheme.colors.background, modifier = Modifier.padding(20.dp)) {
            Text(
                text = "Upload 8 to 12 photos of yourself: we train your avatar on them once, then generate your packs.",
                modifier = Modifier.padding(16.dp),
                style = AppTheme.typography.body,
            )
        }
    }
}

/** [PrimaryButton] that shows a progress indicator in place of its label while [isLoading]. */
@Composable
fun AppButton(
    onClick: () -> Unit,
    text: String,
    iconRes: Int?,
    modifier: Modifier = Modifier,
    type: ButtonType = ButtonType.PRIMARY_DEFAULT_WHITE,
    textStyle: TextStyle,
    shape: Shape = RoundedCornerShape(50),
    contentPadding: PaddingValues = PaddingValues(),
    isEnabled: Boolean = true,
    iconSize: Dp = 20.dp,
    iconSpacing: Int = 8,
    isLoading: Boolean = false,
) = if (isLoading) {
    Row(modifier.padding(contentPadding)) { CircularProgressIndicator(Modifier.size(iconSize + iconSpacing.dp)) }
} else {
    PrimaryButton(onClick, text, modifier, iconRes, type, textStyle, shape, contentPadding, isEnabled, iconSize)
}

/** The top bar of a tab: its title and its actions at the end. */
@Composable
fun AppTopBar(title: @Composable () -> Unit, actions: @Composable RowScope.() -> Unit = {}) =
    TopAppBar(title = title, actions = actions, backgroundColor = AppTheme.colors.background, elevation = 0.dp)

/** How the text between a tag's marks is drawn. */
data class HighlightStyle(val bold: Boolean = false, val color: Color = Color.Unspecified)

/** The text between `<[tag]>` and `</[tag]>` is drawn in [style]. */
data class TextTag(val tag: String, val style: HighlightStyle)

/** Text whose parts marked with the [tags] (`<tag>...</tag>`) are highlighted; the marks are not shown. */
@Composable
fun TaggedText(
    text: String,
    modifier: Modifier,
    color: Color,
    textAlign: TextAlign,
    style: TextStyle,
    tags: List<TextTag> = emptyList(),
) {
    val annotated = buildAnnotatedString {
        var rest = text
        while (rest.isNotEmpty()) {
            val next = tags.mapNotNull { tag -> rest.indexOf("<${tag.tag}>").takeIf { it >= 0 }?.let { it to tag } }.minByOrNull { it.first }
            val end = next?.let { (start, tag) -> rest.indexOf("</${tag.tag}>", start) } ?: -1
            if (next == null || end < 0) { append(rest); break }
            val (start, tag) = next
            append(rest.substring(0, start))
            val span = SpanStyle(color = tag.style.color, fontWeight = if (tag.style.bold) FontWeight.Bold else null)
            pushStyle(span)
            append(rest.substring(start + tag.tag.length + 2, end))
            pop()
            rest = rest.substring(end + tag.tag.length + 3)
        }
    }
    Text(text = annotated, modifier = modifier, color = color, textAlign = textAlign, style = style)
}

/** Leaving while images are generated: [onConfirm] gives the generation up, [onDismiss] keeps generating. */
@Composable
fun CancelGenerationDialog(dialogState: DialogState, onConfirm: () -> Unit, onDismiss: () -> Unit) = ConfirmationDialog(
    dialogState, "If you exit now, you won't be able to see the results.",
    stringResource(R.string.enhance_processing_exit_button), "No, Keep Generating",
    onConfirm, onDismiss, stringResource(R.string.enhance_processing_exit_dialog_title), onDismiss
)
