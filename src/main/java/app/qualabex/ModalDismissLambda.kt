/*
 * Callback that ignores the value it receives and always sets the given visibility state to false.
 */
package app.qualabex

import androidx.compose.runtime.MutableState

internal class ModalDismissLambda(private val visibilityState: MutableState<Boolean>) : Function1<n5.c_2.b_2.d_2, Unit> {
    override fun invoke(it: n5.c_2.b_2.d_2) {
        visibilityState.value = false
    }
}
