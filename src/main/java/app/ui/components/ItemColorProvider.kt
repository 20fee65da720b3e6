package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colours of a checkable item for its enabled and checked state.
 */
internal interface ItemColorProvider {
    @Composable
    fun contentColor(enabled: Boolean, checked: Boolean): State<Color>

    @Composable
    fun containerColor(enabled: Boolean, checked: Boolean): State<Color>

    @Composable
    fun iconColor(enabled: Boolean): State<Color>
}
