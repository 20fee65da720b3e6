package app.qualabex

import app.analytics4.EntryPoint
import app.paywall.openPaywall
import com.dormevan.remini.ui.qualabex.QualabexViewModel

/*
 * Handle the upgrade click on the image generation limit dialog
 */
internal suspend fun QualabexViewModel.UpgradeDialogCoroutine() {
    // Failed is sent first, whatever the paywall later returns.
    sendAction(QualabexEvent.Failed)
    openPaywall(navigationManager, EntryPoint.QUALABEX_IMAGE_GENERATION_LIMIT_POPUP)
}
