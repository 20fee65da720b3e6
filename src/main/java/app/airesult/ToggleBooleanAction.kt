/*
 * Callback that flips the given Compose Boolean state on each call.
 */
package app.airesult

import androidx.compose.runtime.MutableState

class ToggleBooleanAction(private val state: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
