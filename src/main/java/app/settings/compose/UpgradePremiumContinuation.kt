package app.settings.compose

import app.analytics4.EntryPoint
import app.paywall.openPaywall
import com.dormevan.remini.ui.settings.SettingsViewModel

/**
 * Body of the coroutine launched by SettingsViewModel's onUpgradeToPremium.
 */
internal suspend fun upgradeToPremium(viewModel: SettingsViewModel) {
    // Always opens the paywall with EntryPoint.SETTINGS, whatever triggered this coroutine.
    openPaywall(
        navigationManager = viewModel.navigationManager,
        entrypoint = EntryPoint.SETTINGS
    )
}
