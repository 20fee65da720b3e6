package app.ui.components

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint

/**
 * State of a drawing canvas: the committed lines, the line in progress with its point count, the
 * undone lines, the canvas (pan) size and zoom, and the images rendered from the lines. With
 * isMaskOnly the lines are rendered as a black-on-white mask instead of over the image.
 */
class DrawingState(
    val isMaskOnly: Boolean,
    paint: Paint = Paint()
) {
    val lines = mutableStateOf(listOf<FenbeTixPath>())
    val undoneLines = mutableStateOf(listOf<FenbeTixPath>())
    val currentLine = mutableStateOf<FenbeTixPath?>(null)
    val pointCount = mutableStateOf(0)
    val currentPaint = mutableStateOf(paint)
    val pan = mutableStateOf(Size.Zero)
    val scale = mutableStateOf(1f)
    val animatedScale = mutableStateOf(1f)
    val zoomCenter = mutableStateOf(Size.Zero)
    val maskImage = mutableStateOf<ImageBitmap?>(null)
    val resultImage = mutableStateOf<ImageBitmap?>(null)
    val strokesImage = mutableStateOf<ImageBitmap?>(null)
    /** The gesture hint, hidden by the first touch on the canvas. */
    val clearedOnTouchDown = mutableStateOf<OverlayMode?>(null)
}
