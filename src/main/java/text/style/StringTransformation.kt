/*
 * Describes how a piece of text is styled and what a click on it does; DEFAULT is simply bold.
 */
package text.style

import androidx.compose.ui.graphics.Color

data class StringTransformation(
    val underline: Boolean = false,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val color: Color? = null,
    val onClick: (() -> Unit)? = null
) {
    companion object {
        val DEFAULT = StringTransformation(
            bold = true
        )
    }
}
