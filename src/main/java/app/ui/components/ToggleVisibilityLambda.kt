package app.ui.components

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ToggleVisibilityLambda(
    @JvmField
    val isChecked: MutableState<Boolean>,

    @JvmField
    val onToggle: () -> Unit,

) : Lambda<Unit>(1), Function1<y0.y_2, Unit> {

    /**
     * Copies the new checked value into isChecked; onToggle runs only when that value is true.
     */
    override fun invoke(it: y0.y_2) {
        this.isChecked.value = it.d()
        if (isChecked.value) onToggle()
    }
}
