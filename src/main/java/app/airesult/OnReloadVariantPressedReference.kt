/*
 * Starts regenerating one variant by recording its index and setting reloadingVariant. Only for a
 * Result state, it then clears isSaving and launches ReloadVariantCoroutine.
 */
package app.airesult

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.dormevan.remini.ui.airesult.AIResultViewModel

internal class OnReloadVariantPressedReference(
    private val model: AIResultViewModel
) : (Int) -> Unit {
    /** Reference used to handle the regeneration action for a single variant. */
    override fun invoke(p1: Int) {
        // Both fields are set even when the state is not a Result, so they stay set without any
        // launch.
        model.reloadingVariant = true
        model.variantIndex = p1
        (model.viewModelState as? AIResultState.Result)?.let {
            model.updateState(it.copy(isSaving = false))
            model.viewModelScope.launch { ReloadVariantCoroutine(model, it, p1)() }
        }
    }
}
