/*
 * Exposes the given settings snapshot as `configuration`; the upgrade, user and paywall
 * repositories passed in are accepted but neither stored nor used.
 */
package app.monetization.impl

import app.config2.SettingsSnapshot
import app.upgrade.UpgradeRepository
import app.user.repository.UserRepositoryImpl
import data.paywall.PaywallRepositoryImpl

/**
 * Holds the monetization configuration.
 */
class MonetizationSettings(
    upgradeRepository: UpgradeRepository,
    userRepository: UserRepositoryImpl,
    paywallRepository: PaywallRepositoryImpl,
    monetizationConfiguration: SettingsSnapshot
) {
    val configuration: SettingsSnapshot = monetizationConfiguration
}
