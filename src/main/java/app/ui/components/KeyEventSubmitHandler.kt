package app.ui.components

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class KeyEventSubmitHandler(
    val tag: String,
    val selectedItems: Set<String>,
    val onSubmit: (String) -> Unit
) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        // Submits only with an empty tag and a non-empty selection, and only then consumes the
        // event (true); every other event is left unconsumed (false).
        if (event.type == KeyEventType.KeyUp &&
            Key(keyEvent.keyCode) == Key.Enter &&
            tag.isEmpty() &&
            selectedItems.isNotEmpty()
        ) {
            onSubmit(selectedItems.first())
            return true
        } else {
            return false
        }
    }
}
