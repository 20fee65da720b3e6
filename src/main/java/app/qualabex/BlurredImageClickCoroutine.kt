/*
 * Suspend action that ignores its scope, first navigates from the DREAMBOOTH_AFTER_TRAINING entry
 * point, then calls the image repository with showBlurred set to the flag given at construction.
 */
package app.qualabex

import app.analytics4.EntryPoint
import app.navigation.navigateFromEntryPoint
import com.dormevan.remini.ui.qualabex.QualabexViewModel
import kotlinx.coroutines.CoroutineScope

internal class BlurredImageClickCoroutine(
    private val viewModel: QualabexViewModel,
    private val isBlurred: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.navigationManager.navigateFromEntryPoint(EntryPoint.DREAMBOOTH_AFTER_TRAINING)

        viewModel.imageRepository.invoke(showBlurred = isBlurred)
    }
}
