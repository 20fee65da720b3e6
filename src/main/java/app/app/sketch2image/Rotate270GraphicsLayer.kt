/*
 * Rotates a graphics layer 270 degrees about its top-left corner, so horizontal content stands
 * upright.
 */
package app.sketch2image

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

  internal object Rotate270GraphicsLayer : (GraphicsLayerScope) -> Unit {
        override fun invoke(graphicLayer: GraphicsLayerScope) {
            graphicLayer.rotationZ = 270f
            graphicLayer.transformOrigin = TransformOrigin(0f, 0f)
        }
    }
