package app.ui.components

import androidx.compose.runtime.MutableState
import app.ui.components.VisibilityState
import kotlin.jvm.internal.Lambda

/**
 * Stores the reported visibility and calls onVisible whenever it is visible.
 */
internal class VisibilityChangeLambda(
    private val visibleState: MutableState<Boolean>,
    private val onVisible: () -> Unit
) : Lambda<Unit>(1), (VisibilityState) -> Unit {
    /**
     * The parameter shadows the field, so the stored state needs this.
     */
    override fun invoke(visibleState: VisibilityState) {
        this.visibleState.value = visibleState.isVisible
        // onVisible runs on every visible report, not just on a change.
        if (this.visibleState.value) {
            onVisible()
        }
    }
}
