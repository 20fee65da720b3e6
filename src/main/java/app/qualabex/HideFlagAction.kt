/*
 * Callback that ignores its argument and sets the shared Boolean state to false, which recomposes
 * every reader of that state.
 */
package app.qualabex

import androidx.compose.runtime.MutableState

internal class HideFlagAction(
    private val flagState: MutableState<Boolean>
) : (n5.c_2.b_2.b_3) -> Unit {
    override fun invoke(it: n5.c_2.b_2.b_3) {
        flagState.value = false
    }
}
