/*
 * Pairs a Compose Path with the Paint used to draw it.
 */
package app.ui.components

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path

data class FenbeTixPath(
	val path: Path = Path(),
	val paint: Paint = Paint(),
)
