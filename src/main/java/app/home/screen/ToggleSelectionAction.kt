/*
 * Toggles a shared selected chip index. Tapping the selected chip clears the index to null, and
 * tapping any other chip stores that chip's index.
 */
package app.home.screen

import androidx.compose.runtime.MutableState

/**
 * Action that toggles tag chip selection.
 */
class ToggleSelectionAction(private val selectedChipIndex: MutableState<Int?>, private val index: Int) : () -> Unit {
    override fun invoke() {
        // For example, a stored value of 2 with index 2 becomes null. A stored value of null or 5
        // with index 2 becomes 2.
        if (selectedChipIndex.value != null && selectedChipIndex.value == index) {
            selectedChipIndex.value = null
        } else {
            selectedChipIndex.value = index
        }
    }
}
