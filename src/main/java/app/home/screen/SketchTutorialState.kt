package app.home.screen

import app.ui.components.ResultMessage

/**
 * State of a single sketch tutorial step.
 *
 * @property title The headline text for the tutorial step.
 * @property message Detailed instructional text, or null.
 * @property stringAnnotation An optional [ResultMessage] shown with the tutorial.
 * @property imageId Drawable resource ID for the illustration.
 * @property iconId Drawable resource ID for the leading icon.
 * @property sketch2ImgTutorialStep Current step of the tutorial.
 * @property onClick Callback executed when the user taps the tutorial area.
 */
data class SketchTutorialState(
    val title: String,
    val message: String?,
    val stringAnnotation: ResultMessage?,
    val imageId: Int,
    val iconId: Int,
    val sketch2ImgTutorialStep: Sketch2ImgTutorialStep,
    val onClick: () -> Unit
)
