/*
 * Focus-change callback that copies whether the element is focused into the given boolean state.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class UpdateBooleanState(
    private val state: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(event: FocusState) {
        state.value = event.isFocused
    }
}
