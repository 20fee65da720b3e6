/*
 * Holds the sketch screen's UI state in two variants, Ready and Loading, which share the same
 * seven fields. Code reading a field never needs to know which variant it holds.
 */
package app.sketch2image

import androidx.compose.ui.graphics.Color
import app.generation.model.AspectRatio
import app.generation.model.ContentType

sealed class SketchToImageState {
    abstract val imageUrl: List<String>
    abstract val artworkType: ContentType
    abstract val aspectRatio: AspectRatio
    abstract val paintColor: Color
    abstract val showTutorial: Boolean
    abstract val showVideoTutorial: Boolean
    abstract val drawingSelected: Boolean

    /**
     * The generated member copy is what the shared copy extension below calls after the smart
     * cast, because a member beats an extension of the same name.
     */
    internal data class Ready(
        override val imageUrl: List<String>,
        override val artworkType: ContentType,
        override val aspectRatio: AspectRatio,
        override val paintColor: Color,
        override val showTutorial: Boolean,
        override val showVideoTutorial: Boolean,
        override val drawingSelected: Boolean,
    ) : SketchToImageState()

    /**
     * Loading differs from Ready only in type, and the extension copy keeps a Loading value as
     * Loading, so changing fields never switches variants.
     */
    internal data class Loading(
        override val imageUrl: List<String>,
        override val artworkType: ContentType,
        override val aspectRatio: AspectRatio,
        override val paintColor: Color,
        override val showTutorial: Boolean,
        override val showVideoTutorial: Boolean,
        override val drawingSelected: Boolean,
    ) : SketchToImageState()
}

/**
 * Copies either variant with the given fields changed, keeping the variant.
 */
fun SketchToImageState.copy(
    imageUrl: List<String> = this.imageUrl,
    artworkType: ContentType = this.artworkType,
    aspectRatio: AspectRatio = this.aspectRatio,
    paintColor: Color = this.paintColor,
    showTutorial: Boolean = this.showTutorial,
    showVideoTutorial: Boolean = this.showVideoTutorial,
    drawingSelected: Boolean = this.drawingSelected,
): SketchToImageState = when (this) {
    is SketchToImageState.Ready -> copy(imageUrl, artworkType, aspectRatio, paintColor, showTutorial, showVideoTutorial, drawingSelected)
    is SketchToImageState.Loading -> copy(imageUrl, artworkType, aspectRatio, paintColor, showTutorial, showVideoTutorial, drawingSelected)
}
