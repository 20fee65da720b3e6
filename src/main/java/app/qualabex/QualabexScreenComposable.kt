package app.qualabex

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.setup.TagDetails
import app.ui.components.VisibilityState

@Composable
internal fun QualabexScreenComposable(
    modifier: Modifier,
    visibilityState: VisibilityState,
    tagDetails: TagDetails,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    index: Int
) {
    // Passes every argument to QualabexScreen unchanged and in the same order.
    QualabexScreen(modifier, visibilityState, tagDetails, onDismiss, onConfirm, index)
}
