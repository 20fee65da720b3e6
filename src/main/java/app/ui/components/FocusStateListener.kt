/*
 * Each FocusState it receives has its hasFocus flag copied into the shared MutableState, so
 * composables that read that state recompose when focus changes.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.internal.Lambda

/**
 * Stores whether the field has focus.
 */
class FocusStateListener(
    val focused: MutableState<Boolean>
) : Lambda<Unit>(1), Function1<FocusState, Unit> {

    override fun invoke(state: FocusState) {
        focused.value = state.hasFocus
    }
}
