/*
 * A bottom sheet predicate that accepts every ModalBottomSheetValue by returning true.
 */
package app.home.screen

import androidx.compose.material.ModalBottomSheetValue as o2_2

internal object AlwaysTrueOptionPredicate : (o2_2) -> Boolean {
    override fun invoke(option: o2_2): Boolean = true
}
