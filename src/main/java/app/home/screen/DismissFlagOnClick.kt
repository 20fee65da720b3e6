/*
 * Callback that ignores its argument and sets the shared flag to false.
 */
package app.home.screen

import androidx.compose.runtime.MutableState

private class DismissFlagOnClick(val flag: MutableState<Boolean>) : (Any) -> Unit {
    override fun invoke(it: Any) {
        flag.value = false
    }
}
