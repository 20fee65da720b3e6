/*
 * Reports to onChanged whether the canvas state holds any image URLs, reading the value fresh on
 * each call.
 */
package app.sketch2image

import app.ui.components.SketchCanvasState

internal class ImageUrlsNonEmptyLambda(
    private val onChanged: (Boolean) -> Unit,
    private val imageState: SketchCanvasState
) : () -> Unit {
    override fun invoke() {
        onChanged(imageState.imageUrls.value.isNotEmpty())
    }
}
