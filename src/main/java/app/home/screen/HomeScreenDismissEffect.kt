/*
 * Hides the software keyboard, if there is one, and then the modal bottom sheet.
 */
package app.home.screen

import androidx.compose.ui.platform.SoftwareKeyboardController as l2_2
import androidx.compose.material.ModalBottomSheetState as n2_2

internal suspend fun HomeScreenDismissEffect(
    dialog: l2_2?,
    state: n2_2,
) {
    dialog?.hide()
    state.hide()
}
