package app.qualabex

import app.analytics4.EntryPoint
import com.dormevan.remini.ui.qualabex.QualabexViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine run when upgrade to pro is clicked in the tag generation limit dialog.
 */
internal class UpgradeToProTagDialogContinuation(
    private val viewModel: QualabexViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Granted is sent before the paywall navigation starts; the scope argument is not used.
        viewModel.sendAction(QualabexEvent.Granted)
        val nav = viewModel.navigationManager
        navigateToPaywall(nav, EntryPoint.QUALABEX_TAG_GENERATION_LIMIT_POPUP)
    }
}
