package app.ui.components

/**
 * Chooses whether canvas gestures draw or zoom and pan.
 */
enum class CanvasInteractionMode {
	//How to draw?
	HOW_TO_DRAW,

	//How to zoom in & zoom out
	//and if I am to pan the object accordingly?
	HOW_TO_ZOOM_AND_PAN
}
