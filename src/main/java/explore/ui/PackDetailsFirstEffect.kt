/*
 * A suspending effect that hides the captured modal bottom sheet state. It does not use the
 * coroutine scope it is given.
 */
package explore.ui

import androidx.compose.material.ModalBottomSheetState as n2_2
import kotlinx.coroutines.CoroutineScope

class PackDetailsFirstEffect(
    private val listState: n2_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listState.hide()
    }
}
