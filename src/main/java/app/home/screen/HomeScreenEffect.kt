/*
 * Builds a coroutine block that suspends while the given bottom sheet shows.
 */
package app.home.screen

import androidx.compose.material.ModalBottomSheetState as n2_2
import kotlinx.coroutines.CoroutineScope

fun HomeScreenEffect(state: n2_2): suspend CoroutineScope.() -> Unit = {
    state.show()
}
