/*
 * Shows the share panel in a modal dialog only while the visibility state is visible and an image
 * model is present. Back press, outside taps and the panel's close button all call the same
 * dismiss callback. Nothing here changes the visibility state, so whether the dialog closes
 * depends on what that callback does.
 */
package app.share

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.airesult.ProcessImageTask
import app.qualabex.AvatarImageUIModel as AvatarImageUiModel
import app.ui.components.VisibilityState

@Composable
fun showShareDialog(
    dialogState: VisibilityState,
    onDismissClicked: () -> Unit,
    message: AvatarImageUiModel?,
    link: String?,
    progress: ProcessImageTask? = null,
    onDownloadClicked: (() -> Unit)?,
    onShareClicked: (() -> Unit)?,
) {
    // A null model draws nothing even when the state is visible, which lets SharePanel take the
    // model as non-null.
    if (message != null && dialogState.isVisible) {
        Dialog(
            onDismissRequest = onDismissClicked,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            ),
        ) {
            // SharePanel returns the composable lambda used as the surface content, and the same
            // model is passed as both message and item.
            Surface(
                modifier = Modifier,
                shape = RoundedCornerShape(20.dp),
                content = SharePanel(
                    onDismissClicked = onDismissClicked,
                    message = message,
                    onShareClicked = onShareClicked,
                    onDownloadClicked = onDownloadClicked,
                    progress = progress,
                    link = link,
                    item = message
                )
            )
        }
    }
}
