/*
 * On each call, passes true to the callback when the canvas input image is null, and false
 * otherwise.
 */
package app.sketch2image

import app.ui.components.SketchCanvasState

class EmptyStateNotifier(
    private val sketchState: SketchCanvasState,
    private val onEmptyChanged: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEmptyChanged(sketchState.inputImage.value == null)
    }
}
