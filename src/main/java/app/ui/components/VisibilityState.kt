/*
 * Holds a visibility flag in Compose state; show and hide set it, and composables that read
 * isVisible recompose when it changes.
 */
package app.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class VisibilityState(
    initialValue: Boolean,
) {
    var isVisible by mutableStateOf(initialValue)

    fun show() {
        isVisible = true
    }

    fun hide() {
        isVisible = false
    }
}
