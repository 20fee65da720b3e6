/*
 * Applies zoom-style transforms to a Compose graphics layer from shared mutable states: a scale
 * clamped to a range, an optional rotation and an X/Y translation. When the block is disabled, the
 * layer is left untouched.
 */
package app.airesult

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerBlock(
    private val enabled: Boolean,
    private val minScale: Float,
    private val maxScale: Float,
    private val scaleState: androidx.compose.runtime.MutableState<Float>,
    private val rotationEnabled: Boolean,
    private val rotationState: androidx.compose.runtime.MutableState<Float>,
    private val offsetState: androidx.compose.runtime.MutableState<Float>,
    private val offsetYState: androidx.compose.runtime.MutableState<Float>,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        if (enabled) {
            // Clamps the scale into [minScale, maxScale], using the same value on both axes; with
            // bounds 1 and 5, a state of 7 gives 5 and 0.5 gives 1.
            graphicsLayer.scaleX = maxOf(minScale, minOf(maxScale, scaleState.value))
            graphicsLayer.scaleY = maxOf(minScale, minOf(maxScale, scaleState.value))
            if (rotationEnabled) {
                graphicsLayer.rotationZ = rotationState.value
            }
            graphicsLayer.translationX = offsetState.value
            graphicsLayer.translationY = offsetYState.value
        }
    }
}
