package app.ui.components

/**
 * The gesture hint shown over a drawing canvas. The order matters: GestureHint picks the picture
 * and text by ordinal.
 */
enum class OverlayMode {
    /** How to draw with a finger. */
    HOW_TO_DRAW,

    /** How to pan and zoom with two fingers. */
    HOW_TO_PAN_AND_ZOOM
}
