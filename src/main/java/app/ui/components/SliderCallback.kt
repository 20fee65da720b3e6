package app.ui.components

/** Receives the slider's drag deltas. */
fun interface SliderCallback {
    fun onValueChange(value: Float)
}
