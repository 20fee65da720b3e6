package app.airesult

import androidx.compose.runtime.MutableState

/** Helper that sets the [flagState] to true on invoke. */
private class SetFlagTrueOnResult(private val flagState: MutableState<Boolean>) : (Any?) -> Unit {
    /**
     * The argument is ignored, so any result, including null, sets the flag.
     */
    override fun invoke(p1: Any?) {
        flagState.value = true
    }
}
