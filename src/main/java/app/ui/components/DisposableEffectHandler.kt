/*
 * Effect body that compares a key fixed at construction with a state's current value; on a
 * mismatch it reports the new value and toggles a boolean state.
 */
package app.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class DisposableEffectHandler(
    private val key: Any?,
    private val stateHolder: State<Any?>,
    private val onKeyChanged: (Any?) -> Unit,
    private val trigger: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        if (key != stateHolder.value) {
            onKeyChanged(stateHolder.value)
            // Toggling rather than assigning a fixed value guarantees the state actually changes,
            // so its readers always see a write.
            trigger.value = !trigger.value
        }
        return EmptyDisposable()
    }
}
