package app.fenbetix.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/** graphicsLayer block: rotates by 270 degrees around the top-left corner. */
internal object RotateLayerBlock : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope): Unit {
        // The 270-degree turn is around the top-left corner. OffsetLayoutBlock's placement is
        // paired with this origin.
        graphicsLayer.rotationZ = 270f
        graphicsLayer.transformOrigin = TransformOrigin(0f, 0f)
        return Unit
    }
}
