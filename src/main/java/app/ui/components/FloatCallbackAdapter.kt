package app.ui.components

/**
 * Forwards each drag delta to the state's value change callback.
 */
class FloatCallbackAdapter(
    val delegate: SliderDraggableState
) : SliderCallback {
    /**
     * The value is passed through unchanged, with no clamping or step snapping here.
     */
    override fun onValueChange(value: Float) {
        delegate.onValueChange(value)
    }
}
