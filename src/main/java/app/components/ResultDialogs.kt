package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import app.ui.components.ConfirmationDialog
import app.ui.components.VisibilityState
import app.ui.components.popupDialog

/**
 * One-button dialog: the button runs onConfirmClick (default: hide), a back press or outside tap
 * runs onDismissRequest (default: hide).
 */
@Composable
fun InfoDialog(
    dialogState: VisibilityState,
    message: String,
    title: String,
    onConfirmClick: () -> Unit = dialogState::hide,
    confirmButtonText: String = "OK",
    onDismissRequest: () -> Unit = dialogState::hide,
    properties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
) = popupDialog(
    dialogState = dialogState,
    title = title,
    message = message,
    buttonText = confirmButtonText,
    onPrimaryClick = onDismissRequest,
    onSecondaryClick = onConfirmClick,
    dialogProperties = properties,
)

/** Confirm/dismiss dialog; all callbacks are the caller's, including hiding dialogState. */
@Composable
fun ConfirmDialog(
    dialogState: VisibilityState,
    message: String,
    confirmButtonText: String,
    onConfirmClick: () -> Unit,
    dismissButtonText: String,
    onDismissClick: () -> Unit,
    onDismissRequest: () -> Unit,
    title: String? = null,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
) = ConfirmationDialog(
    dialogState = dialogState,
    message = message,
    confirmLabel = confirmButtonText,
    onConfirm = onConfirmClick,
    dismissLabel = dismissButtonText,
    modifier = modifier,
    onDismissClick = onDismissClick,
    onDismissRequest = onDismissRequest,
    title = title,
    properties = properties,
)
