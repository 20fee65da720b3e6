/*
 * Stores the arguments for a GestureHint call so the overlay can be composed later as a function
 * of a Composer and an Int.
 */
package app.ui.components

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class HintOverlayLambda(
    @JvmField
    val mode: OverlayMode,

    @JvmField
    val hint: String,

    @JvmField
    val onDismiss: () -> Unit,

    @JvmField
    val changedFlags: Int,

) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Uses the stored flags with bit 1 forced on; the changed argument given to invoke is not
        // used.
        GestureHint(
            mode, hint, onDismiss, composer,
            changedFlags or 1
        )
    }
}
