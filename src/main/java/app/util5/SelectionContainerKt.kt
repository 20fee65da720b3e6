/*
 * Hosts a selectable area in Compose. A remembered SelectionRegistrar and SelectionManager persist
 * across recompositions. Each recomposition, the manager receives the current haptic feedback,
 * clipboard, text toolbar, callback and selection. The registrar is provided to the children
 * through LocalSelectionRegistrar inside a ContextMenuArea and a Box carrying the manager's
 * modifier. selectionContainerWithState keeps the selection in local state for callers that do not
 * hold it.
 */
package app.util5

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalTextToolbar
import app.menu.ContextMenuArea

@Composable
fun selectionContainer(
    modifier: Modifier = Modifier,
    selection: Selection?,
    onSelectionChange: (Selection?) -> Unit,
    children: @Composable () -> Unit
) {
    val registrar = remember { SelectionRegistrar() }
    // The manager is built once around this same registrar, so both must be remembered together.
    val manager = remember { SelectionManager(registrar) }
    // These are reassigned on every recomposition so the manager always uses the current locals
    // and callback.
    manager.hapticFeedback = LocalHapticFeedback.current
    manager.clipboardManager = LocalClipboardManager.current
    manager.textToolbar = LocalTextToolbar.current
    manager.onSelectionChange = onSelectionChange
    manager.selection = selection
    // A null selection is stored but skips the update step.
    if (selection != null) {
        manager.updateSelection()
    }
    ContextMenuArea(manager) {
        CompositionLocalProvider(LocalSelectionRegistrar provides registrar) {
            Box(modifier = modifier.then(manager.modifier)) {
                children()
            }
        }
    }
    // Keyed on the manager, so the toolbar is hidden when the container leaves composition.
    DisposableEffect(manager) {
        onDispose {
            manager.hideSelectionToolbar()
        }
    }
}

@Composable
fun selectionContainerWithState(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The callback writes the new selection into this state, which triggers recomposition and
    // feeds the value back in as selection.
    var selection by remember { mutableStateOf<Selection?>(null) }
    selectionContainer(
        modifier = modifier,
        selection = selection,
        onSelectionChange = { selection = it },
        children = content
    )
}
