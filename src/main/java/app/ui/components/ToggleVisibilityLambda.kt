/*
 * Turns focus changes into a checked flag and calls onToggle each time a focus event reports that
 * the element is focused.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.internal.Lambda

class ToggleVisibilityLambda(
    @JvmField
    val isChecked: MutableState<Boolean>,

    @JvmField
    val onToggle: () -> Unit,

) : Lambda<Unit>(1), Function1<FocusState, Unit> {

    override fun invoke(it: FocusState) {
        this.isChecked.value = it.isFocused
        // The flag is set before the check, so onToggle runs for every focused event, including
        // repeated ones, and never runs on blur.
        if (isChecked.value) onToggle()
    }
}
