package app.ui.components

import androidx.compose.runtime.MutableState
import y0.y_2

internal class UpdateBooleanState(
    private val state: MutableState<Boolean>
) : (y_2) -> Unit {
    override fun invoke(event: y_2) {
        // Overwrites the state with each event's value rather than toggling it.
        state.value = event.d()
    }
}
