package app.airesult

import androidx.compose.runtime.MutableState

/** Helper that sets the [flagState] to false on invoke. */
private class SetFlagFalseOnResult(private val flagState: MutableState<Boolean>) : (Any?) -> Unit {
    /**
     * The argument is ignored, so any result, including null, clears the flag.
     */
    override fun invoke(p1: Any?) {
        flagState.value = false
    }
}
