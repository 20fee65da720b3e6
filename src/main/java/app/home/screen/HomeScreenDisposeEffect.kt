/*
 * Builds a coroutine block that hides the keyboard, if one is given, then suspends while the sheet
 * hides.
 */
package app.home.screen

import androidx.compose.ui.platform.SoftwareKeyboardController as l2_2
import androidx.compose.material.ModalBottomSheetState as n2_2
import kotlinx.coroutines.CoroutineScope

fun HomeScreenDisposeEffect(overlay: l2_2?, state: n2_2): suspend CoroutineScope.() -> Unit = {
    overlay?.hide()
    state.hide()
}
