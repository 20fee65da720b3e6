/*
 * Callback that passes the state's current value, read on each call, to onValueChanged.
 */
package app.airesult

import androidx.compose.runtime.MutableState

class SaveWithLogoAction(private val state: MutableState<Boolean>, private val onValueChanged: (Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {
        onValueChanged(state.value)
    }
}
