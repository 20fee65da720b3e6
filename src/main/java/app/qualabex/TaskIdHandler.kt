/*
 * Task-created callback that launches tagTaskCoroutine in viewModelScope, so invoke returns
 * immediately and the saves stop if the view model is cleared.
 */
package app.qualabex

import androidx.lifecycle.viewModelScope
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel
import kotlinx.coroutines.launch

internal class TaskIdHandler(private val model: QualabexPickImagesViewModel) : (String) -> Unit {
    override fun invoke(taskId: String) {
        model.viewModelScope.launch {
            tagTaskCoroutine(model, taskId)
        }
    }
}
