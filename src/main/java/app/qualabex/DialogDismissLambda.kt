/*
 * Coil success callback that sets the shared dialog-visible state to false once an image loads.
 */
package app.qualabex

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class DialogDismissLambda(private val dialogVisible: MutableState<Boolean>) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Success) {
        dialogVisible.value = false
    }
}
