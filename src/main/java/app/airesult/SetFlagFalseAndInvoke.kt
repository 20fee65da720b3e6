package app.airesult

import androidx.compose.runtime.MutableState

/** Helper that sets the [flagState] to false and then invokes [onDismiss]. */
private class SetFlagFalseAndInvoke(
    private val flagState: MutableState<Boolean>,
    private val onDismiss: () -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The flag is cleared before onDismiss runs, so onDismiss already observes false.
        flagState.value = false
        onDismiss()
    }
}
