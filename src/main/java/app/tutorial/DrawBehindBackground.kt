/*
 * Fills the whole drawing area with opaque black, at the scope's own size.
 */
package app.tutorial

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

fun DrawBehindBackground(drawScope: DrawScope) {
    drawScope.drawRect(color = Color.Black, size = drawScope.size)
}
