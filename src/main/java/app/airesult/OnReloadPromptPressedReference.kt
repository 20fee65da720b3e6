/*
 * Starts regenerating the prompt by clearing the variant flag. Only when the state is a Result, it
 * clears isSaving and launches ReloadPromptCoroutine with that state.
 */
package app.airesult

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.dormevan.remini.ui.airesult.AIResultViewModel

internal class OnReloadPromptPressedReference(
    private val model: AIResultViewModel,
): () -> Unit {
    /** Reference used to handle the prompt regeneration action. */
    override fun invoke() {
        model.reloadingVariant = false
        (model.viewModelState as? AIResultState.Result)?.let {
            model.updateState(it.copy(isSaving = false))
            // The coroutine gets the state read before the isSaving update.
            model.viewModelScope.launch { ReloadPromptCoroutine(model, it)() }
        }
    }
}
