/*
 * Inside the slider state's drag block, runs SliderAnimateToTargetContinuation from fromValue to
 * toValue at the given velocity, then calls onEnd.
 */
package app.ui.components

public class SliderGestureEndJob(
    public final val `$sliderState`: SliderDraggableState,
    public final val `$fromValue`: Float,
    public final val `$toValue`: Float,
    public final val `$velocity`: Float,
    public final val `$onEnd`: (() -> Unit)?
) {
    public suspend operator fun invoke() {
        `$sliderState`.drag { SliderAnimateToTargetContinuation(`$fromValue`, `$toValue`, `$velocity`)(this) }
        // Runs only after drag returns normally.
        `$onEnd`?.invoke()
    }
}
