package app.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.layout.s4_2

internal class DisposableEffectHandler(
    private val key: Any?,
    private val stateHolder: s4_2<Any?>,
    private val onKeyChanged: (Any?) -> Unit,
    private val trigger: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Runs whenever the effect starts. When the held value differs from key, that value is
        // reported and trigger is flipped to force a change.
        if (key != stateHolder.e()) {
            onKeyChanged(stateHolder.e())
            trigger.value = !trigger.value
        }
        return EmptyDisposable()
    }
}
