/*
 * Accepts every ModalBottomSheetValue, just as AlwaysTrueOptionPredicate does.
 */
package app.home.screen

import androidx.compose.material.ModalBottomSheetValue as o2_2

internal object TrueOptionPredicate : (o2_2) -> Boolean {
    override fun invoke(option: o2_2): Boolean = true
}
