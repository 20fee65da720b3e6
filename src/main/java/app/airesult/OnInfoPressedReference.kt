/*
 * Runs infoPressed on the view model inside a coroutine of its viewModelScope.
 */
package app.airesult

import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.airesult.AIResultViewModel
import kotlinx.coroutines.launch

internal class OnInfoPressedReference(
    private val viewModel: AIResultViewModel
) : () -> Unit {
    override fun invoke() {
        // Returns before infoPressed finishes.
        viewModel.viewModelScope.launch { infoPressed(viewModel) }
    }
}
