/*
 * Compose pieces for sharing avatars and for the training queue: a dialog that shows one gallery
 * image with Save and Share, and two cards that show the queue's time left in minutes with
 * buttons. None of them holds state of its own. Visibility, the running image task, progress and
 * every tap come from the caller. The private minutesLeft helper turns a count of seconds into the
 * minute text that both cards show.
 */
package app.share

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.airesult.ProcessImageTask
import app.qualabex.AvatarImageUiModel
import app.ui.components.DialogState
import app.ui.theme.AppColors
import app.ui.theme.AppTheme
import app.util3.MediaUtils
import coil.compose.AsyncImage

/** A gallery image of the avatars tab with Save and Share; a progress indicator while [imageActionState] runs. */
@Composable
fun GalleryImageDialog(
    dialogState: DialogState,
    onDismiss: () -> Unit,
    image: AvatarImageUiModel,
    title: String,
    imageActionState: ProcessImageTask?,
    onSaveClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // Nothing is composed while the state is hidden, so showing and hiding the dialog depends only
    // on dialogState.
    if (dialogState.isVisible) {
        // Back and a tap outside only call onDismiss; the dialog stays on screen until the caller
        // hides dialogState, because visibility is read from it.
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)) {
            Surface(shape = RoundedCornerShape(20.dp)) {
                Column(Modifier.padding(20.dp)) {
                    Text(text = title, style = AppTheme.typography.body, color = AppColors.PrimaryText)
                    Spacer(Modifier.height(12.dp))
                    // Coil loads image.url asynchronously, and the title doubles as the image's
                    // content description.
                    AsyncImage(model = image.url, contentDescription = title, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxWidth())
                    Spacer(Modifier.height(12.dp))
                    // Any running task, whichever button started it, replaces both buttons with a
                    // spinner, so no second save or share can be tapped until the caller sets
                    // imageActionState back to null.
                    if (imageActionState != null) {
                        CircularProgressIndicator()
                    } else {
                        Row {
                            Button(onClick = onSaveClick) { Text("Save") }
                            Spacer(Modifier.width(12.dp))
                            Button(onClick = onShareClick) { Text("Share") }
                        }
                    }
                }
            }
        }
    }
}

/** Minutes left of [seconds], "-" when unknown. */
private fun minutesLeft(seconds: Int?): String = seconds?.let { MediaUtils.ceilDiv(it, 60).toString() } ?: "-"

/** The training queue's progress with the time left and Notify Me. */
@Composable
fun QueueProgressCard(waitingSeconds: Int?, progress: Float, onNotifyMeClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // A null waitingSeconds prints as "Time left: - min".
        Text(text = "Time left: ${minutesLeft(waitingSeconds)} min", color = AppColors.PrimaryText, style = AppTheme.typography.body)
        Spacer(Modifier.height(12.dp))
        // progress is passed through unchanged and is read as a fraction, where 0 is empty and 1
        // is full.
        LinearProgressIndicator(progress = progress, color = AppColors.Accent)
        Spacer(Modifier.height(12.dp))
        Button(onClick = onNotifyMeClick) { Text("Notify Me") }
    }
}

/** The low-priority queue: the time left, Notify Me and Skip Line. */
@Composable
fun LowPriorityQueueCard(waitingSeconds: Int, onNotifyMeClick: () -> Unit, onSkipLineClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // waitingSeconds is not nullable here, so this card always shows a number of minutes,
        // never "-".
        Text(text = "Time left: ${minutesLeft(waitingSeconds)} min", color = AppColors.PrimaryText, style = AppTheme.typography.body)
        Spacer(Modifier.height(12.dp))
        Row {
            // Each button has weight 1, so the two share the row's width equally on either side of
            // the 12 dp spacer.
            Button(onClick = onNotifyMeClick, modifier = Modifier.weight(1f)) { Text("Notify Me") }
            Spacer(Modifier.width(12.dp))
            Button(onClick = onSkipLineClick, modifier = Modifier.weight(1f)) { Text("Skip Line") }
        }
    }
}
