/*
 * Suspend action that ignores its scope and sends QualabexEvent.Error to the view model each time
 * it runs.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexViewModel
import kotlinx.coroutines.CoroutineScope

internal class CancelGenerateCoroutine(
    private val viewModel: QualabexViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendEvent(QualabexEvent.Error)
    }
}
