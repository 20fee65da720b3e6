/*
 * Calls the callback that the State holds at call time with the given drag value.
 */
package app.ui.components

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.DragValueUpdater(
    onValueChange: State<(Float) -> Unit>,
    dragValue: Float,
) {
    onValueChange.value.invoke(dragValue)
}
