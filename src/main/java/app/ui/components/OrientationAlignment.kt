/*
 * Holds an orientation code and a horizontal alignment, defaulting to 2 and centered.
 */
package app.ui.components

import androidx.compose.ui.Alignment

class OrientationAlignment(
    val orientation: Int = 2,
    val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
)
