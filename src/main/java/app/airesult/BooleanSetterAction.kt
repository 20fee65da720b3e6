/*
 * Callback that writes each Boolean it receives into the given Compose state.
 */
package app.airesult

import androidx.compose.runtime.MutableState

class BooleanSetterAction(private val state: MutableState<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
