/*
 * Shows modal dialogs whose visibility is driven by a VisibilityState that the caller creates with
 * rememberDialogState and toggles. Each public function composes nothing while the state is
 * hidden; otherwise it hands its texts and callbacks to a private builder. Every builder wraps the
 * content in a Dialog window and a vertically scrollable Surface styled with the theme's
 * background colour and dialog shape. Only popupDialog and errorDialog hide themselves by default,
 * and only through their default callbacks; twoButtonDialog, listDialog and choiceDialog leave
 * hiding to the callbacks the caller supplies.
 */
package app.ui.components

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R

/**
 * The remembered instance survives recompositions, so show and hide calls persist; it starts
 * hidden and is recreated only if this call leaves the composition.
 */
@Composable
fun rememberDialogState(): VisibilityState = remember { VisibilityState(false) }

/**
 * With only dialogState and message given, the title and button label come from string resources,
 * and both the button and a back press call dialogState.hide, because onSecondaryClick defaults to
 * onPrimaryClick. Passing only onPrimaryClick, such as a retry action, routes both paths to that
 * action, so it must hide the dialog itself if it should close.
 */
@Composable
fun errorDialog(
    dialogState: VisibilityState,
    message: String?,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.error_dialog_title),
    onPrimaryClick: () -> Unit = dialogState::hide,
    onSecondaryClick: () -> Unit = onPrimaryClick,
    dialogProperties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
    buttonText: String = stringResource(R.string.error_dialog_button_text),
) {
    // All arguments pass through unchanged; the button style and badge count keep popupDialog's
    // defaults.
    popupDialog(
        dialogState = dialogState,
        title = title,
        message = message,
        buttonText = buttonText,
        modifier = modifier,
        onPrimaryClick = onPrimaryClick,
        onSecondaryClick = onSecondaryClick,
        dialogProperties = dialogProperties
    )
}

/**
 * Clicking outside does not dismiss by default, since dismissOnClickOutside is false; a back press
 * still does, under DialogProperties' own default.
 */
@Composable
fun popupDialog(
    dialogState: VisibilityState,
    title: String,
    message: String?,
    buttonText: String,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = dialogState::hide,
    onSecondaryClick: () -> Unit = onPrimaryClick,
    dialogProperties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
    buttonStyle: ButtonStyle = ButtonStyle.POPUP_SECONDARY,
    count: Int? = null
) {
    // For example, with onPrimaryClick = A and onSecondaryClick = B, a back press runs A and the
    // button runs B. When the state is hidden the Dialog leaves the composition, which closes its
    // window.
    if (dialogState.isVisible) {
        // the frame dismisses with this dialog's primary callback and clicks its button with the secondary one
        dialogFrame(
            title = title,
            message = message,
            buttonText = buttonText,
            buttonStyle = buttonStyle,
            onPrimaryClick = onSecondaryClick,
            onSecondaryClick = onPrimaryClick,
            modifier = modifier,
            dialogProperties = dialogProperties,
            count = count
        )
    }
}

/**
 * The primary label and callback map to the confirm action and the secondary ones to the dismiss
 * action, while onDismissRequested handles requests from the window itself, such as a back press.
 * None of these hide dialogState, so the callbacks must do it.
 */
@Composable
fun twoButtonDialog(
    dialogState: VisibilityState,
    message: String,
    primaryButton: String,
    secondaryButton: String,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    title: String? = null,
    onDismissRequested: () -> Unit,
    dialogProperties: DialogProperties = DialogProperties(dismissOnClickOutside = false)
) {
    // A null content and a null title are both forwarded as they are.
    if (dialogState.isVisible) dialogWithContent(
        content = content,
        title = title, message = message,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        onPrimaryButtonClicked = onPrimaryButtonClicked,
        onSecondaryButtonClicked = onSecondaryButtonClicked,
        onDismissRequested = onDismissRequested,
        modifier = modifier,
        dialogProperties = dialogProperties
    )
}

/**
 * Shares its parameters with choiceDialog and differs only in the content composable it builds,
 * PrimaryDialogContent rather than PopupDialogContent; items defaults to an empty list.
 */
@Composable
fun listDialog(
    dialogState: VisibilityState,
    message: String,
    primaryButton: String,
    onPrimaryButtonClicked: () -> Unit,
    secondaryButton: String,
    modifier: Modifier = Modifier,
    items: List<ResultMessage> = listOf(),
    onSecondaryButtonClicked: () -> Unit,
    onDismissRequested: () -> Unit,
    title: String? = null,
    dialogProperties: DialogProperties = DialogProperties(dismissOnClickOutside = false)
) {
    // Argument order differs from the call site, but every argument is passed by name, so the
    // mapping is one to one.
    if (dialogState.isVisible) listDialogContent(
        title = title,
        message = message,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        onDismissRequested = onDismissRequested,
        dialogProperties = dialogProperties,
        onPrimaryButtonClicked = onPrimaryButtonClicked,
        onSecondaryButtonClicked = onSecondaryButtonClicked,
        modifier = modifier,
        items = items
    )
}

/**
 * Same contract as listDialog, including that hiding is left to the caller's callbacks, but the
 * body is built with PopupDialogContent.
 */
@Composable
fun choiceDialog(
    dialogState: VisibilityState,
    message: String,
    primaryButton: String,
    onPrimaryButtonClicked: () -> Unit,
    secondaryButton: String,
    modifier: Modifier = Modifier,
    items: List<ResultMessage> = listOf(),
    onSecondaryButtonClicked: () -> Unit,
    onDismissRequested: () -> Unit,
    title: String? = null,
    dialogProperties: DialogProperties = DialogProperties(dismissOnClickOutside = false)
) {
    if (dialogState.isVisible) choiceDialogContent(
        title = title,
        message = message,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        onDismissRequested = onDismissRequested,
        dialogProperties = dialogProperties,
        onPrimaryButtonClicked = onPrimaryButtonClicked,
        onSecondaryButtonClicked = onSecondaryButtonClicked,
        modifier = modifier,
        items = items
    )
}

/**
 * Here onSecondaryClick is the window's dismiss handler and onPrimaryClick is the single button's
 * action. The default DialogProperties apply only if this is called without them, which
 * popupDialog never does.
 */
@Composable
private fun dialogFrame(
    title: String,
    message: String?,
    buttonText: String,
    buttonStyle: ButtonStyle,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
    dialogProperties: DialogProperties = DialogProperties(),
    count: Int? = null
) {
    // The window's dismiss request, from a back press or, if enabled, an outside click, goes to
    // onSecondaryClick.
    Dialog(
        onDismissRequest = onSecondaryClick,
        properties = dialogProperties
    ) {
        // The scroll state is remembered inside the dialog content, so the scroll position lasts
        // only while the dialog is shown, and long messages scroll within the surface instead of
        // being cut off.
        Surface(
            modifier = modifier.verticalScroll(rememberScrollState()),
            color = AppTheme.colors.background,
            shape = AppTheme.dialogShape
        ) {
            // The content object is built with the message, the button label, style and action,
            // and an optional badge count, then invoked directly with the current composer and a
            // change-flags value of 0.
            MenuItemContent(
                title = title, changedFlags = 0,
                message = message,
                actionLabel = buttonText,
                badgeCount = count,
                onClick = onPrimaryClick,
                actionStyle = buttonStyle
            ).invoke(currentComposer, 0)
        }
    }
}

/**
 * Window dismissal goes to onDismissRequested, separate from the two button callbacks.
 */
@Composable
private fun dialogWithContent(
    content: (@Composable () -> Unit)?,
    title: String?,
    message: String,
    primaryButton: String,
    secondaryButton: String,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    onDismissRequested: () -> Unit,
    modifier: Modifier = Modifier,
    dialogProperties: DialogProperties = DialogProperties()
) {
    // Dismiss requests from the window run onDismissRequested rather than either button callback.
    Dialog(
        onDismissRequest = onDismissRequested,
        properties = dialogProperties
    ) {
        Surface(
            modifier = modifier.verticalScroll(rememberScrollState()),
            color = AppTheme.colors.background,
            shape = AppTheme.dialogShape
        ) {
            // The optional content is passed in the (Composer, Int) function shape that
            // TextFieldWithActions takes. The primary button becomes the confirm action and the
            // secondary button becomes the dismiss action.
            TextFieldWithActions(
                content = content as ((Composer, Int) -> Unit)?, flags = 0,
                title = title, text = message,
                dismissLabel = secondaryButton,
                confirmLabel = primaryButton,
                onConfirm = onPrimaryButtonClicked,
                onDismiss = onSecondaryButtonClicked
            ).invoke(currentComposer, 0)
        }
    }
}

/**
 * The window and surface setup match dialogWithContent, but the body lists the given ResultMessage
 * items.
 */
@Composable
private fun listDialogContent(
    title: String?,
    message: String,
    primaryButton: String,
    secondaryButton: String,
    onDismissRequested: () -> Unit,
    dialogProperties: DialogProperties,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    items: List<ResultMessage> = listOf()
) {
    Dialog(
        onDismissRequest = onDismissRequested,
        properties = dialogProperties
    ) {
        Surface(
            modifier = modifier.verticalScroll(rememberScrollState()),
            color = AppTheme.colors.background,
            shape = AppTheme.dialogShape
        ) {
            // The primary button feeds the confirm text and click, and the secondary button feeds
            // the dismiss text and click.
            PrimaryDialogContent(
                title = title,
                message = message,
                resultMessages = items,
                confirmButtonText = primaryButton,
                confirmButtonClick = onPrimaryButtonClicked,
                dismissButtonText = secondaryButton,
                dismissButtonClick = onSecondaryButtonClicked
            )
        }
    }
}

/**
 * Matches listDialogContent step for step except for the content composable.
 */
@Composable
private fun choiceDialogContent(
    title: String?,
    message: String,
    primaryButton: String,
    secondaryButton: String,
    onDismissRequested: () -> Unit,
    dialogProperties: DialogProperties,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    items: List<ResultMessage> = listOf()
) {
    Dialog(
        onDismissRequest = onDismissRequested,
        properties = dialogProperties
    ) {
        Surface(
            modifier = modifier.verticalScroll(rememberScrollState()),
            color = AppTheme.colors.background,
            shape = AppTheme.dialogShape
        ) {
            // The same confirm and dismiss mapping as listDialogContent, applied to
            // PopupDialogContent with the same items.
            PopupDialogContent(
                title = title,
                message = message,
                resultMessages = items,
                confirmButtonText = primaryButton,
                confirmButtonClick = onPrimaryButtonClicked,
                dismissButtonText = secondaryButton,
                dismissButtonClick = onSecondaryButtonClicked
            )
        }
    }
}
