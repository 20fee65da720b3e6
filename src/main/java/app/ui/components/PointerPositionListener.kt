/*
 * Pointer handler that maps a position to a character offset via the stored text layout and passes
 * it to the latest callback.
 */
package app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

internal class PointerPositionListener(
    private val positionState: MutableState<TextLayoutResult?>,
    private val callbackState: State<(Int) -> Unit>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Ignored until a layout result has been stored.
        positionState.value?.let { layout ->
            val characterOffset = layout.getOffsetForPosition(offset)
            callbackState.value(characterOffset)
        }
    }
}
