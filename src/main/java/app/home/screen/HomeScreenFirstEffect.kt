/*
 * Shows the modal bottom sheet and suspends until its show call returns.
 */
package app.home.screen

import androidx.compose.material.ModalBottomSheetState as n2_2

internal suspend fun HomeScreenFirstEffect(controller: n2_2) = controller.show()
