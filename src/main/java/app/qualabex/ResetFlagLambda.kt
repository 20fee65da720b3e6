/*
 * Image-load error callback that sets the shared visibility flag to false when loading fails.
 */
package app.qualabex

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class ResetFlagLambda(private val visible: MutableState<Boolean>) : (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Error) {
        visible.value = false
    }
}
