package paywall

import domain.GetCanGenerateUseCase
import usecase.SettingsLimitProvider

/**
 * The daily generation limit a free user meets before the paywall: whether the user may generate
 * now, and the settings that hold the limit.
 */
class PaywallManager(
    val canGenerateUseCase: GetCanGenerateUseCase,
    val settingsHolder: SettingsLimitProvider,
)
