/*
 * Draw callback that starts the view model's draw continuation once, in its scope.
 */
package app.fenbetix.ui

import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.fenbetix.FenbeTixViewModel
import kotlinx.coroutines.launch

internal class OnDrawHandler(
    private val model: FenbeTixViewModel,
) : () -> Unit {
    override fun invoke() {
        // isEditing is set before the launch and is not reset here, so later calls start nothing.
        if (!model.isEditing) {
            model.isEditing = true
            model.viewModelScope.launch {
                model.onDrawContinuation()
            }
        }
    }
}
