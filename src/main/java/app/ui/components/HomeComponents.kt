package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogProperties

/** One-button dialog: the button runs onConfirm (default: hide), a dismissal only hides it. */
@Composable
fun InfoDialog(
    dialogState: VisibilityState,
    message: String,
    title: String,
    onConfirm: () -> Unit = dialogState::hide,
    confirmText: String = "OK",
    properties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
) = popupDialog(
    dialogState = dialogState,
    title = title,
    message = message,
    buttonText = confirmText,
    onPrimaryClick = dialogState::hide,
    onSecondaryClick = onConfirm,
    dialogProperties = properties,
)

/** Two-choice dialog: the dismiss label is the first button, the confirm label the second. */
@Composable
fun ChoiceDialog(
    dialogState: VisibilityState,
    message: String,
    dismissLabel: String,
    onDismissClick: () -> Unit,
    confirmLabel: String,
    onConfirmClick: () -> Unit,
    onDismissRequest: () -> Unit,
    title: String? = null,
    properties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
) = choiceDialog(
    dialogState = dialogState,
    message = message,
    primaryButton = confirmLabel,
    onPrimaryButtonClicked = onConfirmClick,
    secondaryButton = dismissLabel,
    onSecondaryButtonClicked = onDismissClick,
    onDismissRequested = onDismissRequest,
    title = title,
    dialogProperties = properties,
)

/** Dialog asking to confirm an action: confirm runs onConfirm, the other button onDismissClick. */
@Composable
fun ConfirmationDialog(
    dialogState: VisibilityState,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    dismissLabel: String,
    modifier: Modifier = Modifier,
    onDismissClick: () -> Unit,
    onDismissRequest: () -> Unit,
    title: String? = null,
    properties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
) = twoButtonDialog(
    dialogState = dialogState,
    message = message,
    primaryButton = confirmLabel,
    secondaryButton = dismissLabel,
    onPrimaryButtonClicked = onConfirm,
    onSecondaryButtonClicked = onDismissClick,
    modifier = modifier,
    title = title,
    onDismissRequested = onDismissRequest,
    dialogProperties = properties,
)

/** Button with a label and a trailing icon in one of the app's button styles. */
@Composable
fun ActionButton(
    onClick: () -> Unit,
    text: String,
    iconRes: Int?,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.PRIMARY_DEFAULT_WHITE,
    shape: Shape = RoundedCornerShape(50),
) = PrimaryButton(onClick = onClick, text = text, modifier = modifier, iconRes = iconRes, style = style, shape = shape)

/** Lays its children out in rows of [columns] cells, each a column's share of [maxWidth]. */
@Composable
fun GridLayout(maxWidth: Dp, columns: Int, content: @Composable () -> Unit) =
    FlowLayout(modifier = Modifier.widthIn(max = maxWidth), spacing = 0f, columns = columns, content = content)

/**
 * Text field for a prompt with its tags below: each tag can be removed, all can be cleared, and
 * the done key runs onDone. With isStyle the field edits the style tags (one line).
 */
@Composable
fun TagTextField(
    text: String,
    placeholder: String,
    tags: Collection<String>,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    onRemoveTag: (String) -> Unit,
    onDone: () -> Unit,
    isStyle: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        OutlinedTextField(
            value = text,
            onValueChange = onValueChange,
            placeholder = { Text(placeholder) },
            singleLine = isStyle,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
        )
        if (tags.isNotEmpty()) {
            Row {
                tags.forEach { tag ->
                    TextButton(onClick = { onRemoveTag(tag) }) { Text("$tag \u00d7") }
                }
                TextButton(onClick = onClear) { Text("Clear") }
            }
        }
    }
}
