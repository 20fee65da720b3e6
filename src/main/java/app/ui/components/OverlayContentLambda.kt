/*
 * Captures all the SliderContent arguments when it is built, so the slider can be composed later
 * through invoke, with only the Composer supplied at call time.
 */
package app.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class OverlayContentLambda(
    @JvmField
    val enabled: Boolean,

    @JvmField
    val strokeWidth: Float,

    @JvmField
    val points: List<Float>,

    @JvmField
    val layout: OverlayLayout,

    @JvmField
    val cornerRadius: Float,

    @JvmField
    val scrollState: MutableInteractionSource,

    @JvmField
    val modifier: Modifier,

    @JvmField
    val changedFlags: Int,

) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Forwards the captured values in their declared order and forces bit 1 into the stored
        // flags; the changed value passed to invoke is not used.
        SliderContent(
            this.enabled, this.strokeWidth, this.points,  layout,
            cornerRadius, scrollState, modifier, composer, changedFlags or 1
        )
    }
}
